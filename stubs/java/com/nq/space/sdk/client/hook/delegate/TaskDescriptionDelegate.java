// Stand-in for the sandbox engine's delegate that rewrites recent-task descriptions (stubs/, see README)
package com.nq.space.sdk.client.hook.delegate;

public interface TaskDescriptionDelegate {
}
