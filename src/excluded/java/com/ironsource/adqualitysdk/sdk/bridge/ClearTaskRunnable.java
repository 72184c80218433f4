package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearTaskRunnable extends Task2 {
    final JdClosure3 mOwner;

    public ClearTaskRunnable(JdClosure3 owner) {
        mOwner = owner;
    }

    @Override
    public final void execute() {
        ActivityMonitor.getInstance().addListener(FrameCallbackManager.getScheduler(mOwner.mManager));
        TaskExecutor.post(new JdClosure3x1x5(this));
    }
}
