/*
 * Receives the whole entered code as one string, once input is complete.
 */
package cn.valsaria.app.inter;

/**
 * VerifyEditText 输入满位数时回调
 */
public interface OnVerifyInputCompleteListener {
    void onCompleteInput(String inputString);
}
