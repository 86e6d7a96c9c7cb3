package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.openfeint.api.OpenFeint;

import java.util.Vector;

/**
 * The board: 8x8 gems of six kinds. A touched gem, then a touched neighbour, swap; every row or
 * column of three or more alike clears, 10 points a gem, gems fall and new ones come in from the
 * top. A swap that makes no line is undone.
 */
public class Game extends Module {
	static short gametype = 10;//0经典 1无尽 4任务关卡 10限时
	static boolean isQuestMode = false;
	static int fenshu = 0;//分数
	static int gameNandu = 0;//无尽难度 0..2
	static int gameguanka = 0;//正在玩的关卡
	static boolean isrun = false;
	static int[] modeindex = new int[2];//[1]: 任务目标提示已结束
	static int baoshinum1, baoshinum2, baoshinum3, baoshinum4;//消除的宝石 1..4 的总数

	static final int SIZE = 8, KINDS = 6;
	static final int CLEAR_FRAMES = 6, FALL_FRAMES = 4;
	byte[][] board = new byte[SIZE][SIZE];//[列][行], 宝石 1..6
	boolean[][] clear = new boolean[SIZE][SIZE];
	int[][] drop = new int[SIZE][SIZE];//上次下落的行数
	int selx = -1, sely = -1;
	byte state = 0;//0 等待点击 1 消除中 2 下落中
	int timer = 0;//当前状态剩余帧数
	int time = 0;//剩余毫秒
	int target = 0;//任务关卡目标分数
	Vector<EffectStr> effects = new Vector<EffectStr>();
	Bitmap bg, number;
	Bitmap[] gems;
	int cell, left, top;

	@Override
	public void Release() {
		GameImage.delImage(bg);
		GameImage.delImage(number);
		GameImage.delImageArray(gems);
		bg = number = null;
		gems = null;
		effects.clear();
	}

	@Override
	public boolean initialize() {
		bg = GameImage.getImage("gamebg");
		number = GameImage.getImage("number");
		gems = GameImage.getcutBitmap("gem", KINDS, 1, (byte) 0);
		cell = gems[0].getWidth();
		left = GameConfig.GameScreen_Width - cell * SIZE - (int) (16 * GameConfig.f_zoom);
		top = (GameConfig.GameScreen_Height - cell * SIZE) / 2;
		fenshu = 0;
		isrun = true;
		modeindex[1] = 0;
		// timed 60 s; endless starts at 30 s and is fed by cleared gems; a quest level has 90 s
		time = gametype == 10 ? 60000 : gametype == 1 ? 30000 : gametype == 4 ? 90000 : 0;
		target = 300 + 100 * gameguanka;
		newBoard();
		Message msg = new Message();
		msg.what = 0;
		GameFrame.mHandler.sendMessage(msg);
		if (!GameMedia.isMusicMute) {
			GameMedia.playMusic("YY001.ogg", true, false);
			GameMedia.setMusicVolume(GameConfig.Sound_onoff / 100.0f);
		}
		// the level's goal first; the clock and the board wait for it
		if (gametype == 4) {
			GameWarning.score = target;
			GameManager.forbidModule(new GameWarning((byte) GameWarning.QUESTEXIT));
		}
		return true;
	}

	// a board with no line and at least one move
	void newBoard() {
		do {
			board = new byte[SIZE][SIZE];
			for (int x = 0; x < SIZE; x++)
				for (int y = 0; y < SIZE; y++)
					do
						board[x][y] = (byte) Library.throwDice(1, KINDS);
					while (lineAt(x, y));
		} while (!hasMove());
	}

	byte at(int x, int y) {
		return x < 0 || y < 0 || x >= SIZE || y >= SIZE ? 0 : board[x][y];
	}

	// the gem at x, y is in a row or column of three or more alike
	boolean lineAt(int x, int y) {
		byte k = board[x][y];
		if (k == 0)
			return false;
		int h = 1, v = 1;
		for (int i = x - 1; at(i, y) == k; i--) h++;
		for (int i = x + 1; at(i, y) == k; i++) h++;
		for (int i = y - 1; at(x, i) == k; i--) v++;
		for (int i = y + 1; at(x, i) == k; i++) v++;
		return h >= 3 || v >= 3;
	}

	void swap(int x1, int y1, int x2, int y2) {
		byte t = board[x1][y1];
		board[x1][y1] = board[x2][y2];
		board[x2][y2] = t;
	}

	// some swap of neighbours makes a line
	boolean hasMove() {
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				for (int d = 0; d < 2; d++) {
					int nx = x + d, ny = y + 1 - d;
					if (nx >= SIZE || ny >= SIZE)
						continue;
					swap(x, y, nx, ny);
					boolean line = lineAt(x, y) || lineAt(nx, ny);
					swap(x, y, nx, ny);
					if (line)
						return true;
				}
		return false;
	}

	/** Marks the gems in lines and scores them; false when there are none. */
	boolean findLines() {
		int n = 0, sx = 0, sy = 0;
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				if (clear[x][y] = lineAt(x, y)) {
					n++;
					sx += x;
					sy += y;
					switch (board[x][y]) {
					case 1: baoshinum1++; break;
					case 2: baoshinum2++; break;
					case 3: baoshinum3++; break;
					case 4: baoshinum4++; break;
					}
				}
		if (n == 0)
			return false;
		fenshu += 10 * n;
		// endless: each gem feeds the clock, less on harder levels
		if (gametype == 1)
			time += n * (600 >> gameNandu);
		EffectStr e = new EffectStr(0);
		e.setStr("+" + 10 * n, left + cell * sx / n + cell / 2, top + cell * sy / n + cell / 2);
		e.state = 1;
		effects.add(e);
		GameMedia.playSound(1, false);
		state = 1;
		timer = CLEAR_FRAMES;
		return true;
	}

	// the cleared gems go, those above fall and new ones come in from the top
	void fall() {
		for (int x = 0; x < SIZE; x++) {
			int w = SIZE - 1;
			for (int y = SIZE - 1; y >= 0; y--)
				if (!clear[x][y]) {
					board[x][w] = board[x][y];
					drop[x][w] = w - y;
					w--;
				}
			for (int y = w; y >= 0; y--) {
				board[x][y] = (byte) Library.throwDice(1, KINDS);
				drop[x][y] = w + 1;
			}
			clear[x] = new boolean[SIZE];
		}
		state = 2;
		timer = FALL_FRAMES;
	}

	// the board has come to rest
	void settled() {
		state = 0;
		if (gametype == 4 && fenshu >= target)
			GameManager.forbidModule(new GameWarning((byte) GameWarning.PASS));
		else if (!hasMove()) {
			if (gametype == 0)
				GameManager.forbidModule(new GameWarning((byte) GameWarning.GAMEOVER));
			else
				newBoard();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameManager.forbidModule(new GameWarning((byte) GameWarning.BATTLESTOP));
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int xx = (int) event.getX() - left;
		int yy = (int) event.getY() - top;
		if (event.getAction() != MotionEvent.ACTION_DOWN || state != 0 || !isrun || xx < 0 || yy < 0 || xx >= cell * SIZE || yy >= cell * SIZE)
			return true;
		int x = xx / cell, y = yy / cell;
		if (selx >= 0 && Math.abs(x - selx) + Math.abs(y - sely) == 1) {
			swap(x, y, selx, sely);
			if (!findLines()) {
				swap(x, y, selx, sely);
				GameMedia.playSound(2, false);
			}
			selx = sely = -1;
		} else {
			selx = x;
			sely = y;
			GameMedia.playSound(0, false);
		}
		return true;
	}

	@Override
	public void paint(Canvas canvas) {
		Paint paint = new Paint();
		canvas.drawBitmap(bg, 0, 0, null);
		Library.paintzhao(canvas, paint, Color.BLACK, 120, left, top, left + cell * SIZE, top + cell * SIZE);
		canvas.save();
		canvas.clipRect(left, top, left + cell * SIZE, top + cell * SIZE);
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++) {
				// clearing gems blink; falling ones come down from where they were
				if (board[x][y] == 0 || clear[x][y] && timer % 2 == 1)
					continue;
				int dy = state == 2 ? drop[x][y] * cell * timer / FALL_FRAMES : 0;
				canvas.drawBitmap(gems[board[x][y] - 1], left + x * cell, top + y * cell - dy, null);
			}
		canvas.restore();
		if (selx >= 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(Color.WHITE);
			canvas.drawRect(left + selx * cell, top + sely * cell, left + selx * cell + cell, top + sely * cell + cell, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		paint.setTextSize(30 * GameConfig.f_zoomy);
		int tx = (int) (40 * GameConfig.f_zoom), ty = (int) (60 * GameConfig.f_zoom), line = (int) (100 * GameConfig.f_zoom);
		String[] names = {"Score", "Time", "Target"};
		int[] values = {fenshu, (time + 999) / 1000, target};
		for (int i = 0; i < 3; i++) {
			if (i == 1 && gametype == 0 || i == 2 && gametype != 4)
				continue;
			Library.drawString(canvas, paint, names[i], tx, ty + i * line, Color.YELLOW, Color.BLACK);
			Library.DrawNumber(canvas, number, tx, ty + i * line + (int) (12 * GameConfig.f_zoom), number.getHeight(), 0, GameConfig.number_char2, "" + values[i], null, -1);
		}
		if (gametype == 4)
			Library.drawString(canvas, paint, "Level " + (gameguanka + 1), tx, ty + 3 * line, Color.WHITE, Color.BLACK);
		for (EffectStr e : effects)
			e.paint(canvas, 0, 0, paint);
	}

	@Override
	public void run() {
		// play goes on after an in-game panel showed the banner: hidden again
		if (GameFrame.adstate != 0)
			GameFrame.mHandler.sendEmptyMessage(0);
		if (!isrun || gametype == 4 && modeindex[1] == 0)
			return;
		for (int i = effects.size() - 1; i >= 0; i--) {
			effects.get(i).Update();
			if (effects.get(i).actionIndex > 20)
				effects.remove(i);
		}
		if (gametype != 0) {
			time -= GameConfig.Sleep_time;
			if (time <= 0) {
				time = 0;
				GameManager.forbidModule(new GameWarning((byte) GameWarning.GAMEOVER));
				return;
			}
		}
		if (timer > 0 && --timer == 0) {
			if (state == 1)
				fall();
			else if (!findLines())
				settled();
		}
	}

	public static void uploadScore(int type) {
		OpenFeint.submitScore("" + type, fenshu);
	}

	public static void UnlockAchievement(String id) {
		OpenFeint.unlockAchievement(id);
	}
}
