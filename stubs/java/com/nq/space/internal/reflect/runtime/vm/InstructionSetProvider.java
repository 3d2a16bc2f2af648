// Stand-in for the sandbox engine's VMRuntime instruction-set lookup: the first supported ABI of the device (stubs/, see README)
package com.nq.space.internal.reflect.runtime.vm;

import android.os.Build;

public class InstructionSetProvider {
    public static String getInstructionSet() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm64")) return "arm64";
        if (abi.startsWith("arm")) return "arm";
        if (abi.startsWith("x86_64")) return "x86_64";
        return abi.startsWith("x86") ? "x86" : abi;
    }
}
