// Stand-in for the sandbox engine's interface INotificationService of the sandbox server (stubs/, see README)
package com.nq.space.sdk.server.sync;

public interface INotificationService {
}
