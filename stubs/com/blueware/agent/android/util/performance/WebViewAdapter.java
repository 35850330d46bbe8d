// Stand-in for the OneAPM Android agent's instrumentation: the handle on a web view that the agent's
// web-view API takes; it measures nothing.
package com.blueware.agent.android.util.performance;

public class WebViewAdapter {
}
