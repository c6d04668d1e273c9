/*
 * Holder type with no fields, so it keeps no view references.
 */
package com.wellatia.adapter;

class EmptyViewHolder {

}
