package com.teldelor.cbgc.callback;

/**
 * Loading, empty and blank overlays of a screen. onRetry is the host's reload, run from the retry
 * buttons of the empty and no-network views.
 */
public interface LoadingController {
    void showDefaultLoading();

    void showLoadingText(String text);

    void hideLoading();

    void showEmptyOrNoNetwork();

    void hideEmpty();

    void showBlank();

    void hideBlank();

    void onRetry();
}
