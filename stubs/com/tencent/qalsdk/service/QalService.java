// Stand-in for the Tencent QAL SDK's QalService (com.tencent.qalsdk), which no registry serves.
// Only the static application context the app reads; MyApplication sets it at start as the SDK's init would.
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {

    public static Context context;
}
