/*
 * Gson-mapped data classes that hold a parsed page result, with one outer wrapper around a Parse
 * record that nests one small class per list or object it carries. Every constructor parameter has
 * a default, so Kotlin generates a no-argument constructor. Gson uses that constructor, so a JSON
 * key that is absent keeps its default: empty string, empty list, zero or an empty nested object.
 */
package pl.bravenor.data.model.network.content

import com.google.gson.annotations.SerializedName

/**
 * If the top-level key is missing, parse is still a Parse with all defaults, so callers can read
 * nested fields without a missing-object check.
 */
data class ContentResult(
    val parse: Parse = Parse()
) {
    /**
     * parseWarnings is typed List<Any>, so Gson fills it with generic values, such as String,
     * Double or map objects, rather than a dedicated class.
     */
    data class Parse(
        val categories: List<Category> = kotlin.collections.emptyList(),
        @SerializedName("displaytitle")
        val displayTitle: String = "",
        @SerializedName("externallinks")
        val externalLinks: List<String> = kotlin.collections.emptyList(),
        val images: List<String> = kotlin.collections.emptyList(),
        @SerializedName("iwlinks")
        val iwLinks: List<IwLink> = kotlin.collections.emptyList(),
        @SerializedName("langlinks")
        val langLinks: List<LangLink> = kotlin.collections.emptyList(),
        val links: List<Link> = kotlin.collections.emptyList(),
        @SerializedName("pageid")
        val pageId: Int = 0,
        @SerializedName("parsewarnings")
        val parseWarnings: List<Any> = kotlin.collections.emptyList(),
        val properties: List<Property> = kotlin.collections.emptyList(),
        @SerializedName("revid")
        val revId: Int = 0,
        val sections: List<Section> = kotlin.collections.emptyList(),
        val templates: List<Template> = kotlin.collections.emptyList(),
        val text: Text = Text(),
        val title: String = ""
    ) {
        data class Category(
            @SerializedName("*")
            val categoryName: String = "",
            val hidden: String = "",
            @SerializedName("sortkey")
            val sortKey: String = ""
        )

        data class IwLink(
            @SerializedName("*")
            val category: String = "",
            val prefix: String = "",
            val url: String = ""
        )

        data class LangLink(
            @SerializedName("*")
            val langTitle: String = "",
            @SerializedName("autonym")
            val autoNym: String = "",
            val lang: String = "",
            @SerializedName("langname")
            val langName: String = "",
            val url: String = ""
        )

        data class Link(
            @SerializedName("*")
            val title: String = "",
            val exists: String = "",
            val ns: Int = 0
        )

        data class Property(
            @SerializedName("*")
            val code: String = "",
            val name: String = ""
        )

        /**
         * index, level and number are Strings while byteOffset and tocLevel are Ints, so the two
         * groups need different parsing when compared.
         */
        data class Section(
            val anchor: String = "",
            @SerializedName("byteoffset")
            val byteOffset: Int = 0,
            @SerializedName("fromtitle")
            val fromTitle: String = "",
            val index: String = "",
            val level: String = "",
            val line: String = "",
            val number: String = "",
            @SerializedName("toclevel")
            val tocLevel: Int = 0
        )

        data class Template(
            @SerializedName("*")
            val template: String = "",
            val exists: String = "",
            val ns: Int = 0
        )

        /**
         * The page body sits under the "*" key of the text object, so callers read it as
         * text.content.
         */
        data class Text(
            @SerializedName("*")
            val content: String = ""
        )
    }
}
