// Stand-in for the TGCenter SDK's start settings (its own builder): holds what it is given.
package com.tgcenter.unified.sdk.api;

public class InitConfig {

    private boolean debugMode;
    private String channel;

    public static InitConfig newBuilder() {
        return new InitConfig();
    }

    public InitConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public InitConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public InitConfig build() {
        return this;
    }

    @Override
    public String toString() {
        return "debugMode=" + debugMode + " channel=" + channel;
    }
}
