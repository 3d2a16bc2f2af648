// Stand-in for the sandbox engine's interface IUserService of the sandbox server (stubs/, see README)
package com.nq.space.sdk.server.sync;

public interface IUserService {
}
