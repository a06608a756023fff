/*
 * Unit tests pinning how RecipeParser turns difficulty, cook-time and servings texts into a score
 * from 0 to 5, where an unrecognised text gives 0.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;

import com.dalvevia.greens.kitchen.util.RecipeParser;

import org.junit.Test;

public class RecipeParserTest {

    @Test
    public void difficultyGoesByTheFirstKeywordFound() {
        assertEquals(0f, RecipeParser.parseDifficulty("未知"), 0f);
        assertEquals(1.5f, RecipeParser.parseDifficulty("新手尝试"), 0f);
        assertEquals(2f, RecipeParser.parseDifficulty("初级入门"), 0f);
        assertEquals(3f, RecipeParser.parseDifficulty("中级掌勺"), 0f);
        assertEquals(4f, RecipeParser.parseDifficulty("高级厨师"), 0f);
        assertEquals(5f, RecipeParser.parseDifficulty("大师"), 0f);
    }

    @Test
    public void cookTimeMatchesWholeTextsWithoutSpacesAndBrackets() {
        assertEquals(0f, RecipeParser.parseCookTime("未知"), 0f);
        // The forms with brackets and spaces at each end must still reach the lowest and highest
        // scores, 1 and 5.
        assertEquals(1f, RecipeParser.parseCookTime("< 5分钟"), 0f);
        assertEquals(1.1f, RecipeParser.parseCookTime("10分钟"), 0f);
        assertEquals(4.5f, RecipeParser.parseCookTime("60分钟"), 0f);
        assertEquals(5f, RecipeParser.parseCookTime("> 60分钟 以上"), 0f);
    }

    @Test
    public void servingsGoByTheFirstListedEntryContained() {
        assertEquals(0f, RecipeParser.parseServings("未知"), 0f);
        // A space inside the text must not stop the match: "1 人份" still scores 1.5.
        assertEquals(1.5f, RecipeParser.parseServings("1 人份"), 0f);
        assertEquals(2f, RecipeParser.parseServings("2人份"), 0f);
        assertEquals(4f, RecipeParser.parseServings("10人份"), 0f);
        assertEquals(5f, RecipeParser.parseServings("一家人"), 0f);
    }
}
