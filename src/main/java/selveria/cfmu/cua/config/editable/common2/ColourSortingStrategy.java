package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * ColourSortingStrategy identifies the strategy used for ordering a set of Colours.
 */
public enum ColourSortingStrategy implements ModelEnum {

    /**
     * <p>Sort Colours by luminance.</p>
     */
    LUMINANCE,

    /**
     * <p>Sort Colours by Hue, then Luminance.</p>
     */
    HUE_AND_LUMINANCE,

    /**
     * <p>Sort Colours by brightness.</p>
     */
    BRIGHTNESS;

    /**
     * The version of serialization written.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The current version of NM to use for create, validation and delta methods when no version is supplied as a
     * parameter.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The unique, qualified name String for the associated class holding this type's values.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_ColourSortingStrategy";

    /**
     * Engine is the type engine for ColourSortingStrategy.  It is implemented as a singleton.
     */
    public static final class Engine extends EnumEngine {

        /**
         * instance is the singleton instance for the ColourSortingStrategy type engine.
         */
        public static final Engine instance = new Engine();

        /**
         * Engine constructor is private.  Use the singleton instance for access.
         */
        private Engine() {
            // This registers the enum class with the base engine; the private constructor keeps
            // instance as the only engine.
            super(ColourSortingStrategy.class);
        }

        /**
         * createArray creates an array of ColourSortingStrategy with a specific <code>length</code>.
         *
         * @param length the length of the array to create
         */
        public ColourSortingStrategy[] createArray(int length) {
            // The array is filled with nulls; a negative length makes array creation throw
            // NegativeArraySizeException.
            return new ColourSortingStrategy[length];
        }

    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * An implementation of this <code>typeId()</code> method should return the unique, qualified name of an Exchange
     * Model class.
     *
     * @return the unique, qualified name of an Exchange Model class.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * an implementation of this <code>deltaId()</code> method should return an ID object such that two
     * ComplexModelObjects that were logically equivalent prior to the current change set and logically equivalent
     * after the current change set should return Objects where <code>deltaIdA.equals(deltaIdB)</code> is true.
     * <p>
     * For Entity Identified objects this method should determine if the object is new or unchanged between the two
     * version of a value object.
     * <p>
     * For value objects this method should return <code>this</code>.
     * <p>
     * For property model objects this method should return the id of the property.
     *
     * @return the id of <code>this</code>.
     */
    public Object deltaId() {
        // Each constant is its own delta identity, so two uses of the same constant match by
        // equals.
        return this;
    }

    /**
     * <b>Description copied from interface Versioned</b><br>
     * Returns <code>true</code> if the object is supported by the specified NM version.
     * 
     * @param version the version of NM that must support the object
     * @return <code>true</code> if the object is supported by the specified NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
            // Every constant is accepted for every NM version.
            return true;
    }

    /**
     * <b>Description copied from interface ModelEnum</b><br>
     * This method performs all validation checking appropriate for the ModelEnum.
     * 
     * @param role the role used to express the usage of the ModelEnum
     * @return always <code>null</code>, as an enum value has no validation problems
     */
    public EnumTypeValidationError validate(String role) {
        // With no version given, validation runs against CURRENT_VERSION; the result is still
        // null.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <b>Description copied from interface ModelEnum</b><br>
     * This method performs all validation checking appropriate for the ModelEnum against the specified NMVersion.
     * 
     * @param role the role used to express the usage of the ModelEnum
     * @param version the version of NM that constraints version specific behaviours or features.
     * @return always <code>null</code>, as an enum value has no validation problems
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method checks to see if <code>this</code> is still valid (i.e. its underlying static attribute values comply
     * with all cardinality, uniqueness and associated constraints).
     * 
     * @param context the validation context that both carries state and denotes the identity of the type state of the
     *            context
     * @return always <code>null</code>, as an enum value has no validation problems
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method checks to see if <code>this</code> is still valid against <code>version</code> (i.e. its underlying
     * static attribute values comply with all cardinality, uniqueness and associated constraints for the specified
     * version).
     * 
     * @param context The context used to manage state for recursive validation
     * @param version the version of the exchange model to validate against.
     * @return always <code>null</code>, as an enum value has no validation problems
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method creates an object that denotes how <code>this</code> is different from <code>o</code>. <br>
     * The delta created should permit any object that shares the logical identity of <code>o</code> to be modified into
     * a new object that is logically identical to <code>this</code>. <br>
     * The delta objects returned contain only the details necessary to permit this operation.
     * 
     * @param o the ModelObject whose difference from <code>this</code> is desired
     * @return the description of the difference; may be <code>null</code>
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method creates a delta object denoting how <code>this</code> is different from <code>o</code> against the
     * specified delta policy. <br>
     * The delta created should permit any object that shares the logical identity of <code>o</code> to be modified into
     * a new object that is logically identical to <code>this</code>. <br>
     * The delta objects returned contain only the details necessary to permit this operation.
     * 
     * @param o The <code>ModelObject</code> whose difference from <code>this</code> is desired
     * @param context the delta context that describes the delta policies all delta operations are to take place under.
     *            <code>context</code> also carries state used to ensure identity integrity exists for any
     *            <code>ModelObjects</code> visited during the processing of this delta operation.
     * @return the description of the difference; may be <code>null</code>
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already seen in this context returns the stored result, which may be null when
        // the two sides had no difference.
        if (context.wasVisited(identityPair)) {
            // data requested has already been found so return cached item
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any work, so a re-entrant call for the same pair takes the
            // cached branch.
            context.setVisited(identityPair);

            // Left FALSE and right TRUE record that this side is present and o is absent.
            if (o == null) {
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // the type ids differ, so record a type mismatch

                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // This runs after the null and type checks, not instead of them. A null o compares
            // this constant's name against null, and a different type still compares names, so one
            // delta may carry both a null or type-id part and a value part. For example, LUMINANCE
            // against BRIGHTNESS compares "LUMINANCE" with "BRIGHTNESS".
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta != null) {
                // A delta is created here only when neither earlier branch made one, so equal
                // constants of the same type yield null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, so a repeat of an unchanged pair also
            // reads back null from the cache.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
