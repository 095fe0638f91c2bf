package com.torrolin.audioextractor;

/**
 * Runnable that sets result to OK and finishes an activity.
 */
class ResultFinisher implements Runnable {
    final PremiumActivity activity;
    
    ResultFinisher(PremiumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The result is set before finish() so the caller gets RESULT_OK.
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
