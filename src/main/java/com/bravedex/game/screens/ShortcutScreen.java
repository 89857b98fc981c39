package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * 단축키 안내 이미지를 페이지별로 표시하는 화면
 */
public class ShortcutScreen extends BasicScreen implements Constants {
	Table table; // UI 테이블, 버튼과 이미지 테이블을 포함
	Table image_table; // 이미지 테이블, 현재 이미지를 담고 있는 테이블
	Image[] images; // 이미지 배열
	Texture[] textures; // 이미지 텍스처 배열, 화면을 닫을 때 해제
	int index = 0; // 현재 페이지 인덱스
	/**
	 * Image files are numbered 0 to N-1 after the prefix.
	 */
	final int N = 4; // 이미지 페이지 개수 = 4

	public ShortcutScreen(final SigmaFiniteDungeon game) {
		super(game);

		// 메뉴 버튼을 추가한다
		TextButton button = new TextButton(Assets.getBundle("accept_button"), Assets.getSkin(), "gold");
		TextButton prev_button = new TextButton("< ", Assets.getSkin(), "default");
		TextButton next_button = new TextButton(" >", Assets.getSkin(), "default");
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) { // 버튼 클릭 시 호출되는 메서드
				Assets.playButtonClickSound(); // 클릭 시 사운드 재생
				game.setScreen(new MenuScreen(game)); // 메뉴 화면으로 전환
			}
		});
		prev_button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) { // 이전 버튼 클릭 시 호출되는 메서드
				// On the first page the index is pulled back to 0 and the image is not reloaded.
				index--; // 이전 페이지로 이동
				if (index < 0) {
					index = 0; // 인덱스가 0 미만이면 0으로 설정
				} else {
					setImage(index); // 이미지 테이블 업데이트
				}
			}
		});
		next_button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) { // 다음 버튼 클릭 시 호출되는 메서드
				index++; // 다음 페이지로 이동
				// On the last page the index stays at N-1 and the image is not reloaded.
				if (index >= N) {
					index = N-1; // 인덱스가 N 이상이면 N-1로 설정
				} else {
					setImage(index); // 이미지 테이블 업데이트
				}
			}
		});

		Gdx.input.setInputProcessor(ui_stage); // 입력 프로세서를 UI 스테이지로 설정

		// 부모 테이블을 만들고, 자식 테이블을 넣는다.
		table = new Table(Assets.getSkin());

		table.setFillParent(true);
		table.setBackground(Assets.getBackground());

		image_table = new Table(Assets.getSkin());
		images = new Image[N];
		textures = new Texture[N];

		// =====================tutorial images =======================
		// 단축키 이미지 로드
		String prefix = "";
		if(Global.device_type == Global.DEVICE_TYPE.DESKTOP) { // Desktop 버전 설정 확인
			prefix+="desktop_"; // 접두사 설정
		} else {
			prefix+="mobile_"; // Mobile 버전 접두사 설정
		}

		if(Global.getOption().language.equals("한국어")){ // 한국어 언어 설정 확인
			prefix+="kor";
		} else if(Global.getOption().language.equals("CHINESE")){ // 중국어 언어 설정 확인
			prefix+="zh";
		} else{ // 다른 언어 설정 확인
			prefix+="eng";
		}

		for (int i = 0; i < N; i++) {
			Texture texture = textures[i] = new Texture("sprite/tutorial/" + prefix + i + ".png"); // 이미지 로드
			// Only the last page keeps the default texture filter.
			if(i!=N-1)
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // 필터 설정
			images[i] = new Image(texture); // 이미지 객체 생성
		}

		// 테이블에 이미지 테이블 추가
		table.add(image_table).size(Global.UI_SCREEN_WIDTH * 0.85f, Global.UI_SCREEN_HEIGHT * 0.85f).colspan(3).center().row();

		// 테이블에 버튼 추가
		table.add(prev_button).uniform().space(7);
		table.add(button).uniform().space(7);
		table.add(next_button).uniform().space(7);

		Gdx.input.setInputProcessor(stage); // 입력 프로세서를 메인 스테이지로 설정
		ui_stage.addActor(table); // UI 스테이지에 테이블 추가

		// The first page is shown as soon as the screen is built.
		setImage(index); // 이미지 테이블에 첫 번째 이미지 설정
	}

	/**
	 * 현재 페이지에 해당하는 이미지로 이미지 테이블을 업데이트
	 * @param i int - 표시할 이미지의 인덱스
	 */
	public void setImage(int i) {
		// The table is cleared first so that it holds only one page at a time.
		image_table.clearChildren(); // 이미지 테이블의 모든 자식 제거
		if (index >= 0 && index < N) { // 유효한 인덱스인지 확인
			image_table.add(images[i]).size(Global.UI_SCREEN_WIDTH * 0.85f, Global.UI_SCREEN_HEIGHT * 0.85f); // 이미지 테이블에 이미지 추가
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		for (Texture texture : textures) texture.dispose(); // 텍스처 해제
	}
}
