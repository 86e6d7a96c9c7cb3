package com.fentera.diamondlite;

/** Texts by language: 0 Chinese, 1 English. */
public class Language {
	// the name dialog: title, hint and button
	public static final String[] SYSTEM_Dlg = {"新纪录", "New record"};
	public static final String[] SYSTEM_Dlg2 = {"输入你的名字", "Enter your name"};
	public static final String[] SYSTEM_Dlg3 = {"确定", "OK"};
	/**
	 * The story of each quest world, line by line. Each line starts with the digit of the face that
	 * speaks: 1 the player, 0 the guide.
	 */
	public static final String[][][] SYSTEM_Dlg4 = {
		{
			{"0欢迎来到宝石森林。", "1我要收集所有的宝石！", "0连成三个就能消除它们。"},
			{"0这里是宝石沙漠。", "1时间不多了，快走吧。"},
			{"0你来到了宝石湖。", "1湖底的宝石更亮了。"},
			{"0这是最后的宝石山。", "1我一定能登上山顶！"},
		},
		{
			{"0Welcome to the gem forest.", "1I will collect every gem!", "0Line up three alike and they clear."},
			{"0This is the gem desert.", "1Time is short, let us go on."},
			{"0You have come to the gem lake.", "1The gems down here shine brighter."},
			{"0This is the last gem mountain.", "1I will reach the top!"},
		},
	};
}
