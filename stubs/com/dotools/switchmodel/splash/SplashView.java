// Stand-in for the ad switch SDK's splash view; with the splash switch closed none is shown.
package com.dotools.switchmodel.splash;

public class SplashView {
}
