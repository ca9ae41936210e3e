/*
 * Pretty-prints a JSON string without parsing it into objects. formatJson first splits the text
 * into tokens with getToken, then finds the longest key so colons can be aligned. It then rebuilds
 * the text, using doFill to start each new line at the current nesting depth in tabs.
 */
package cn.evrovik.teacher.util;

import java.util.ArrayList;

public class JsonFormatUtils {

    /**
     * json格式化
     *
     * @param json
     * @return json格式化后返回
     */
    public static String formatJson(String json) {
        // Null, empty or whitespace-only input returns an empty string.
        if (json == null || json.trim().length() == 0) {
            return "";
        }
        ArrayList<String> tokens = new ArrayList<String>();
        // getToken does not change json, so the caller advances by the returned token's length.
        // That length counts exactly the characters the token took, because a delimiter that ends
        // a longer token is left for the next call. Tokens are trimmed only after advancing, so
        // the whitespace they carried is dropped.
        while (json.length() > 0) {
            String token = getToken(json);
            json = json.substring(token.length());
            tokens.add(token.trim());
        }
        int j = 0;
        for (int i = 0; i < tokens.size(); i++) {
            // j becomes the longest byte length of any token directly followed by a colon, that
            // is, the widest key including its quotes. Byte length uses the default charset, so a
            // multibyte character counts as several.
            int length = tokens.get(i).getBytes().length;
            if (length > j && i < tokens.size() - 1
                    && tokens.get(i + 1).equals(":")) {
                j = length;
            }
        }
        StringBuilder newJson = new StringBuilder();
        int tabCount = 0;
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            if (token.equals(",")) {
                newJson.append(token);
                doFill(newJson, tabCount, "\t");
            } else if (token.equals(":")) {
                newJson.append(" ");
                newJson.append(token);
                newJson.append(" ");
            } else if (token.equals("{")) {
                // An empty object is written as { } and its closing token skipped, so the depth
                // does not change.
                if (!tokens.get(i + 1).equals("}")) {
                    tabCount++;
                    newJson.append(token);
                    doFill(newJson, tabCount, "\t");
                } else {
                    newJson.append("{ }");
                    i = i + 1;
                }
            } else if (token.equals("}")) {
                // Depth is lowered before the newline so the closing bracket lines up with the
                // line that opened it.
                tabCount--;
                doFill(newJson, tabCount, "\t");
                newJson.append(token);
            } else if (token.equals("[")) {
                if (!tokens.get(i + 1).equals("]")) {
                    tabCount++;
                    newJson.append(token);
                    doFill(newJson, tabCount, "\t");
                } else {
                    newJson.append("[ ]");
                    i = i + 1;
                }
            } else if (token.equals("]")) {
                tabCount--;
                doFill(newJson, tabCount, "\t");
                newJson.append(token);
            } else {
                newJson.append(token);
                if (i < tokens.size() - 1 && tokens.get(i + 1).equals(":")) {
                    // Keys are padded to width j so the colons line up: with keys "id" (4 bytes)
                    // and "name" (6 bytes), "id" gets two spaces before " : ".
                    int n = j - token.getBytes().length;
                    if (n > 0) {
                        for (int k = 0; k < n; k++) {
                            newJson.append(" ");
                        }
                    }
                }
            }
        }
        return newJson.toString();
    }

    /**
     * 读取token
     *
     * @param json
     */
    private static String getToken(String json) {
        StringBuilder tokens = new StringBuilder();
        // 是否是字符串
        boolean isStart = false;
        // 循环判断字符
        while (json.length() > 0) {
            // 取首字符
            String token = json.substring(0, 1);
            json = json.substring(1);
            // 若不是字符串且为{}:,[]等字符
            if (!isStart && (token.equals(":") || token.equals("{") || token.equals("}") || token.equals("[") || token.equals("]") || token.equals(","))) {
                // A delimiter becomes its own token only when nothing but whitespace has been
                // collected. Otherwise the loop stops before it, and the next call returns it.
                if (tokens.toString().trim().length() == 0) {
                    tokens.append(token);
                }
                break;
            } else if (token.equals("\\")) {// 若为\符号
                // A backslash and the character after it are kept together, so an escaped quote
                // does not end a string.
                tokens.append(token);
                tokens.append(json.substring(0, 1));
                json = json.substring(1);
            } else if (token.equals("\"")) {// 若为""符号
                tokens.append(token);
                // 若不是字符串，将 "" 标记为字符串开始
                if (!isStart) {
                    // The first quote opens a string, inside which delimiters are ordinary text.
                    // The matching quote closes it and ends the token.
                    isStart = true;
                } else {
                    // 是字符串时，为引号结束，结束循环
                    break;
                }
            } else {
                // 拼接
                tokens.append(token);
            }
        }
        return tokens.toString();
    }

    /**
     * 填补token
     *
     * @param newJson   已拼接好的字符串
     * @param tabCount  tab符数量（层级）
     * @param tabString tab符类型
     */
    private static void doFill(StringBuilder newJson, int tabCount, String tabString) {
        // Starts a new line and indents with tabCount copies of tabString; a zero or negative
        // count gives no indent.
        newJson.append("\n");
        for (int k = 0; k < tabCount; k++) {
            newJson.append(tabString);
        }
    }
}
