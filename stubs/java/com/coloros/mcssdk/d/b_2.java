// Stand-in under the obfuscated name of OPPO push's PushAdapter (release-build name): a PushCallback whose answers do nothing, for callers to override.
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.e;

import java.util.List;

public class b_2 implements c_2 {

    @Override
    public void a(int code, String registerId) {
    }

    @Override
    public void a(int code) {
    }

    @Override
    public void a(int code, List<e> aliases) {
    }

    @Override
    public void b(int code, List<e> aliases) {
    }

    @Override
    public void c(int code, List<e> aliases) {
    }

    @Override
    public void g(int code, List<e> tags) {
    }

    @Override
    public void h(int code, List<e> tags) {
    }

    @Override
    public void i(int code, List<e> tags) {
    }

    @Override
    public void a(int code, int status) {
    }

    @Override
    public void b(int code, int status) {
    }

    @Override
    public void b(int code, String result) {
    }
}
