package com.evmero.hband.adapter;

/**
 * The blood oxygen results list. SPDetectActivity only declares a field of this type and never
 * builds or calls it (SPBean carries no readable values), so it has no members.
 */
public class SpExpandListAdapter {
}
