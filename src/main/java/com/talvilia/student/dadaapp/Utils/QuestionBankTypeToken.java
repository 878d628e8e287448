package com.talvilia.student.dadaapp.Utils;

import com.talvilia.student.dadaapp.Gson.QuestionBank;

/**
 * Empty on purpose: the subclass fixes the type argument QuestionBank, and its getType() is what
 * QuestionBankLoader passes to the parser.
 */
final class QuestionBankTypeToken extends com.google.gson.reflect.TypeToken<QuestionBank> {
}
