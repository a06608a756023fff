/*
 * Turns recipe text for difficulty, cooking time and servings into float scores from 0 to 5. Text
 * holding 未知 scores 0, and text no rule matches keeps the default 5. Each method runs an ordered
 * chain of checks where the first hit wins. A null argument throws NullPointerException.
 */
package com.dalvevia.greens.kitchen.util;

public class RecipeParser {

	/**
	 * These are substring tests in order, so a string holding both 新 and 高 scores 1.5, because 新
	 * is checked first.
	 */
	public static float parseDifficulty(String result) {
		float difficulty = 5f;
		if (result.contains("未知")) {
			difficulty = 0f;
		} else if (result.contains("新")) {
			difficulty = 1.5f;
		} else if (result.contains("初")) {
			difficulty = 2f;
		} else if (result.contains("中")) {
			difficulty = 3f;
		} else if (result.contains("高")) {
			difficulty = 4f;
		}
		return difficulty;
	}

	public static float parseCookTime(String result) {
		float cookTime = 5f;
		// Spaces and angle brackets are stripped before matching, so "< 30 分钟" becomes "30分钟" and
		// scores 2.5.
		result = result.replace(" ", "");
		result = result.replace("<", "");
		result = result.replace(">", "");

		// These are exact equality tests, not substring tests, so "90分钟" matches nothing and keeps
		// the default 5. Several steps share a score, e.g. 15 and 20 minutes both give 1.5.
		if (result.equals("未知"))
			cookTime = 0f;
		else if (result.equals("5分钟"))
			cookTime = 1f;
		else if (result.equals("10分钟"))
			cookTime = 1.1f;
		else if (result.equals("15分钟"))
			cookTime = 1.5f;
		else if (result.equals("20分钟"))
			cookTime = 1.5f;

		else if (result.equals("25分钟"))
			cookTime = 2.0f;
		else if (result.equals("30分钟"))
			cookTime = 2.5f;
		else if (result.equals("35分钟"))
			cookTime = 3f;
		else if (result.equals("40分钟"))
			cookTime = 3f;
		else if (result.equals("45分钟"))
			cookTime = 3.5f;
		else if (result.equals("50分钟"))
			cookTime = 3.5f;
		else if (result.equals("55分钟"))
			cookTime = 4f;
		else if (result.equals("60分钟"))
			cookTime = 4.5f;
		return cookTime;
	}

	/**
	 * Matching is by substring in the listed order, so the first entry contained in the text
	 * decides the result. Two-digit counts come first, so "11人份" is not read as "1人份". The
	 * default is 5.
	 */
	public static float parseServings(String result) {
		float servings = 5f;
		// Spaces are removed first, so "6 人份" matches "6人份" and scores 3.
		result = result.replace(" ", "");
		if (result.contains("未知"))
			servings = 0f;
		else if (result.contains("10人份"))
			servings = 4f;
		else if (result.contains("11人份"))
			servings = 4.5f;
		else if (result.contains("12人份"))
			servings = 4.5f;
		else if (result.contains("13人份"))
			servings = 5f;
		else if (result.contains("14人份"))
			servings = 5f;
		else if (result.contains("15人份"))
			servings = 5f;
		else if (result.contains("1人份"))
			servings = 1.5f;
		else if (result.contains("2人份"))
			servings = 2f;
		else if (result.contains("3人份"))
			servings = 2f;
		else if (result.contains("4人份"))
			servings = 2.5f;
		else if (result.contains("5人份"))
			servings = 3f;
		else if (result.contains("6人份"))
			servings = 3f;
		else if (result.contains("7人份"))
			servings = 3.5f;
		else if (result.contains("8人份"))
			servings = 3.5f;
		else if (result.contains("9人份"))
			servings = 4f;
		return servings;
	}

}
