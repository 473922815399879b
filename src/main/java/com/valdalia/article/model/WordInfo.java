/*
 * Mutable bean with one field per column of the word table, with plain getters and setters and no
 * checks, so any field may be null. The tests match the noun field against the word on quiz card 1
 * and against the Noun column.
 */
package com.valdalia.article.model;

import java.io.Serializable;

/**
 * One row of the word table. Serializable, so the quiz keeps its words across a restart.
 */
public class WordInfo implements Serializable {
	/**
	 * A fixed serial version lets saved copies still deserialize after compatible field changes;
	 * changing this value makes older serialized words unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The word is starred when this is 1 and not starred when it is 0; the star buttons flip it
	 * between the two.
	 */
	private int marker;
	private String tags;
	private String level;
	/**
	 * Holds one or more of the letters m, f and n, for example "fn". WordInfoUtil.getArticle joins
	 * these into an article string such as die/das.
	 */
	private String gender;
	private String noun;
	private String plural;
	private String en;
	private String fr;
	private String ko;
	private String tr;
	private String ru;
	private String es;

	public int getMarker() {
		return marker;
	}

	public void setMarker(int marker) {
		this.marker = marker;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNoun() {
		return noun;
	}

	public void setNoun(String noun) {
		this.noun = noun;
	}

	public String getPlural() {
		return plural;
	}

	public void setPlural(String plural) {
		this.plural = plural;
	}

	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getFr() {
		return fr;
	}

	public void setFr(String fr) {
		this.fr = fr;
	}

	public String getKo() {
		return ko;
	}

	public void setKo(String ko) {
		this.ko = ko;
	}

	public String getTr() {
		return tr;
	}

	public void setTr(String tr) {
		this.tr = tr;
	}

	public String getRu() {
		return ru;
	}

	public void setRu(String ru) {
		this.ru = ru;
	}

	public String getEs() {
		return es;
	}

	public void setEs(String es) {
		this.es = es;
	}
}
