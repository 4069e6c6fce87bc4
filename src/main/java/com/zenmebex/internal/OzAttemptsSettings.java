package com.zenmebex.internal;

public class OzAttemptsSettings {

    public int attempts;
}
