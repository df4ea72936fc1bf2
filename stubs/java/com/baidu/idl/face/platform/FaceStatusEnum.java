// Stand-in for Baidu face liveness's outcome: OK, or that the check could not run (the stand-in's only other answer).
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_Unavailable
}
