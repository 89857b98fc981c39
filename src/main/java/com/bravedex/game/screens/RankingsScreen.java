package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.ranking.RankingElt;

import java.util.ArrayList;

/**
 * 랭킹을 표시하는 화면
 */
public class RankingsScreen extends BasicScreen implements Constants {
	Table table; // 스크롤 팬을 담는 테이블
	Table button_table; // 랭킹 버튼들과 닫기 버튼을 담는 테이블
	TextButton[] buttons; // 랭킹 버튼들
	ArrayList<ObjModel>[] models; // 랭킹에 표시할 모델들을 저장할 리스트 배열
	final int N = 5; // 탑 랭킹에 표시할 랭킹 개수 = 5

	public RankingsScreen(final SigmaFiniteDungeon game) {
		super(game);
		Global.setUIStage(ui_stage);

		// 메뉴 버튼 추가
		TextButton close_button = new TextButton(Assets.getBundle("accept_button"), Assets.getSkin(), "gold"); // 닫기 버튼
		close_button.addListener(new ClickListener () {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playButtonClickSound();
				game.setScreen(new MenuScreen(game)); // 메뉴 화면으로 전환
			}
		});

		Gdx.input.setInputProcessor(ui_stage); // 입력 프로세서 설정

		table = new Table(Assets.getSkin()); // 스크롤 팬을 담을 테이블 생성
		button_table = new Table(Assets.getSkin()); // 랭킹 버튼들과 닫기 버튼을 담을 테이블 생성
		// One extra slot past the top N holds the most recent run at index N, so both arrays are
		// sized N+1.
		buttons = new TextButton[N+1]; // 버튼 배열 생성

		ScrollPane scroll_pane = new ScrollPane(button_table, Assets.getSkin()); // 스크롤 팬 추가
		// Scrolling is vertical only and stops at the edges without bouncing.
		scroll_pane.setOverscroll(false, false);
		scroll_pane.setScrollingDisabled(true, false);
		new ScrollPane.ScrollPaneStyle();

		ArrayList<RankingElt> rankings = Global.getRankingList(); // 랭킹 리스트 가져오기
		button_table.add(Assets.getBundle("top_rankings")).row();

		models = new ArrayList[N+1]; // 모델 리스트 배열 생성
		// The list is read at indices 0 through N, so it must hold at least N+1 entries. A null
		// top entry still gets a row showing only its rank number.
		for (int i=0; i < N; i++) {
			setRankingButton(i, rankings.get(i)); // 랭킹 버튼 설정
			button_table.add(buttons[i]).width(520).pad(10).row(); // 버튼 추가
		}
		// The recent row is added only when that entry exists, unlike the top rows.
		if (rankings.get(N) != null) { // 가장 최신 랭킹이 존재하는 경우
			setRankingButton(N, rankings.get(N)); // 랭킹 버튼 설정
			button_table.add(buttons[N]).width(520).pad(10).row(); // 버튼 추가
		}

		table.setFillParent(true);
		table.add(scroll_pane).row(); // 테이블에 스크롤 팬 추가
		// The close button lives inside the scrolled table, so it scrolls with the list.
		button_table.add(close_button).uniform().space(7); // 닫기 버튼 추가
		button_table.setBackground(Assets.getBackground()); // 테이블 배경 설정

		Gdx.input.setInputProcessor(stage); // 입력 프로세서 설정
		ui_stage.addActor(table); // 테이블을 UI 스테이지에 추가
	}

	// 랭킹 버튼 설정 함수
	public void setRankingButton(final int i, final RankingElt elt) {
		if (elt != null) { // 랭킹이 존재하는 경우
			models[i] = new ArrayList(); // 모델 리스트 생성
			for (ObjModel.Seed seed : elt.team_members) {
				models[i].add(new ObjModel(seed, null)); // 모델 추가
			}

			// 버튼 생성
			buttons[i] = new TextButton("  " + (i<N ? i+1 : Assets.getBundle("recent")) + " :   " + (elt.easy_mode ? Assets.getBundle("easy_mode") : Assets.getBundle("normal_mode")) + " / " +
					Assets.getBundle("floor_reached") + " : " + elt.dungeon_level + " / " + Assets.getBundle("hero_level") + " : " + models[i].get(0).level + (elt.cleared ? " /  " + Assets.getBundle("dungeon_cleared") : ""), Assets.getSkin(), "gold");
		} else { // 랭킹이 없는 경우
			buttons[i] = new TextButton("  " + (i+1) + " : ", Assets.getSkin(), "gold"); // 순위만 표시
		}
		buttons[i].getLabel().setAlignment(Align.left); // 버튼 텍스트를 왼쪽 정렬

		// 버튼에 클릭 리스너 추가
		if (elt != null) {
			buttons[i].addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playButtonClickSound();
					Global.ranking_window.setModels(i, models[i], elt.dungeon_level, elt.cleared, elt.easy_mode); // 선택된 랭킹 모델 설정
				}
			});
		}
	}
}
