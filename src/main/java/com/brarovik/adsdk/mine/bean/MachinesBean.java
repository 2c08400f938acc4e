package com.brarovik.adsdk.mine.bean;

/**
 * Device record type UpdataUtil keeps a field of.
 */
public class MachinesBean {
}
