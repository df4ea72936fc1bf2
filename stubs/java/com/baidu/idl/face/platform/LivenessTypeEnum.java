// Stand-in for Baidu face liveness's actions the user is asked to do.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadLeftOrRight, HeadUp, HeadDown
}
