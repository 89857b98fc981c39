package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * 게임 승리 시 표시되는 화면
 */
public class WinScreen extends BasicScreen implements Constants {
	Table table; // UI 테이블

	public WinScreen(final SigmaFiniteDungeon game) {
		super(game);
		TextButton button = new TextButton(Assets.getBundle("accept_button"), Assets.getSkin(), "gold"); // 메뉴 버튼을 추가한다
		button.addListener(new ClickListener () {
			public void clicked(InputEvent event, float x, float y) { // 버튼 클릭 시 호출되는 메서드
				Assets.playButtonClickSound(); // 클릭 시 사운드 재생
				game.setScreen(new MenuScreen(game)); // 메뉴 화면으로 전환
			}
		});

		Gdx.input.setInputProcessor(ui_stage); // 입력 프로세서를 UI 스테이지로 설정

		table = new Table(Assets.getSkin()); // 부모 테이블 생성
		table.setFillParent(true); // 테이블의 크기를 스테이지에 맞춤

		Label label;
		// Only COMMERCIAL builds get the full message. Every other product type shows the demo
		// message.
		if(Global.prod_type == Global.PROD_TYPE.COMMERCIAL) { // 상용 버전 설정 확인
			label = new Label(Assets.getBundle("congratulations_message"), new Label.LabelStyle(Assets.getFont(), Color.WHITE)); // 일반 게임 승리 메시지 설정
		} else {
			label = new Label(Assets.getBundle("congratulations_message_demo"), new Label.LabelStyle(Assets.getFont(), Color.WHITE)); // 데모 버전 승리 메시지 설정
		}

		table.add(label).center().pad(30); // 레이블 추가
		// This starts a new row, so the button sits below the message.
		table.row();

		Gdx.input.setInputProcessor(stage); // 입력 프로세서를 메인 스테이지로 설정
		table.add(button).uniform().spaceBottom(10); // 버튼을 테이블에 추가

		// Nothing appears until the table is added to the UI stage.
		ui_stage.addActor(table); // UI 스테이지에 테이블 추가
	}
}
