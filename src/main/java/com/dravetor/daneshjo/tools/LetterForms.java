package com.dravetor.daneshjo.tools;

/**
 * One row of ArabicTextShaper's tables: a letter and its final, initial, medial and isolated forms.
 */
class LetterForms {

    char letter;
    char finalForm;
    char initialForm;
    char medialForm;
    char isolatedForm;

    LetterForms(char letter, char finalForm, char initialForm, char medialForm, char isolatedForm) {
        this.letter = letter;
        this.finalForm = finalForm;
        this.initialForm = initialForm;
        this.medialForm = medialForm;
        this.isolatedForm = isolatedForm;
    }
}
