// Stand-in for the TT ad SDK's full-screen video listener (not served by any registry).
package api.ttfullvideo;

public class FullVideo_API_TT {

    public interface TTFullVideoListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onError(int code, String message);
    }
}
