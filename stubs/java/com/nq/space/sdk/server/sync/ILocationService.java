// Stand-in for the sandbox engine's interface ILocationService of the sandbox server (stubs/, see README)
package com.nq.space.sdk.server.sync;

public interface ILocationService {
}
