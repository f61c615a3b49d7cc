package cn.valsaria.app.main.studypage.download.msgevent;

/**
 * Posted sticky whenever a DownLoadInfo row changes; subscribers reread the rows.
 */
public class MsgDownEvent {
}
