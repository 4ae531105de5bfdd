/*
 * Fixed channel name and version strings returned by the channel class, plus a test flag.
 */
package com.brineria.channel_tap;

public class ChannelSDKConst {
	public final static String ChannelName="tap";
    public final static String ChannelVersion="0.1";
	public final static boolean ForceTest=false;
}
