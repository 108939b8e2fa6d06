// Stand-in for the ad SDK's ATNetworkConfirmInfo: the download confirmation details (none here).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
