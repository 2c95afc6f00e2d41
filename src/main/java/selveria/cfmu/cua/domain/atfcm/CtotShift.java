/*
 * Holds a CTOT shift as a plus-or-minus sign and an integer amount, with a separate flag recording
 * whether the amount is set. It takes part in the model framework's equality, copy, validation and
 * delta operations. Each of these works through the nested Engine singleton, whose two attribute
 * engines are assigned in initialise and then used by deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes. The entry points that take no context build a fresh IEM
 * context and hand off to the overloads that do. Those overloads record visited objects, so an
 * object reached again in the same pass reuses the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents the relationship between the CTOT and a reference time.
 */
public class CtotShift implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_CtotShift";

    /**
     * Sign of the shift; it may be null, and the attribute engine receives it as is for equality,
     * validation, copy and delta.
     */
    private PlusOrMinus _plusOrMinus;

    /**
     * Raw shift amount, meaningful only while _shiftNull is false, since an int cannot itself hold
     * null.
     */
    private int _shift;
    /**
     * Starts true, so a new instance has no shift and getShift throws until setShift is called.
     */
    private boolean _shiftNull = true;

    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }
    /**
     * The invoking class is ignored, so every caller gets the same type id.
     */
    public String typeId(final Class<?> invokingClass) {
        return typeId();
    }

    /**
     * Sets the Plus Or Minus setting (+/-) indicating whether the CTOT time occurs
     * after (plus) or before (minus)  the measured time of the reference time.
     *
     * @see Attributes
     * @see #getPlusOrMinus
     */
    public void setPlusOrMinus(final PlusOrMinus plusOrMinus) {
        _plusOrMinus = plusOrMinus;
    }

    /**
     * Gets the Plus Or Minus setting (+/-) indicating whether the CTOT time occurs
     * after (plus) or before (minus)  the measured time of the reference time.
     *
     * @see Attributes
     * @see #setPlusOrMinus
     */
    public PlusOrMinus getPlusOrMinus() {
        return _plusOrMinus;
    }

    /**
     * Sets the CTOT shift and marks it as present.
     *
     * @see Attributes
     * @see #getShift
     */
    public void setShift(final int shift) {
        _shift = shift;
        // Clearing the flag is what makes getShift return the value instead of throwing.
        _shiftNull = false;
    }

    /**
     * Gets the CTOT shift.
     * <br><br>
     *
     * Invocation of this method when no attribute value exists will throw an
     * {@link UndefinedPrimitiveFieldException primitive field exception}. In
     * practical terms, the primitive field exception cannot be thrown when a
     * value exists.
     *
     * @see Attributes
     * @see #setShift
     */
    public int getShift() {
        if (_shiftNull)
            throw new UndefinedPrimitiveFieldException("shift");

        return _shift;
    }

    /**
     * Sets the CTOT shift to <code>null</code>.
     *
     * @see Attributes
     * @see #getShift
     */
    public void setShiftNull() {
        // Only the flag changes; the earlier int stays in _shift, but getShift throws and delta
        // passes null from now on.
        _shiftNull = true;
    }

    /**
     * Determines whether the CTOT shift is <code>null</code> for this instance.
     *
     * @return <code>true</code> if the attribute value is <code>null</code>,
     *         <code>false</code> otherwise
     *
     * @see Attributes
     * @see #setShiftNull
     */
    public boolean isShiftNull() {
        return _shiftNull;
    }
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so hashCode stays consistent with the attribute-based equals
        // whatever values the fields hold.
        int result = 0;


        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        // Anything that is not a ComplexModelObject, null included, compares unequal; otherwise
        // deepEquals runs with a fresh IEM equals context.
        if (obj instanceof ComplexModelObject)
            result = this.deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));

        return result;
    }

    /***************************
     * Validate
     **************************/

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // The role-only form always validates against the fixed CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a new ValidateContext that uses the default validation context, so
        // role-based and context-based validation share one path.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /***************************
     * Validate with context
     **************************/

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /***************************
     * Delta
     **************************/

    @Override
    public final ClassTypeDelta delta(final ModelObject obj) {
        return delta(obj, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public CtotShift copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context) {
        // Identical references are equal without consulting the engines; an argument that is not a
        // CtotShift leaves the result false.
        boolean result = (this == obj);

        if (!result && obj instanceof CtotShift) {

            final CtotShift other = (CtotShift) obj;
            // Both attributes must match, and the shift comparison receives each side's value
            // together with its null flag; && skips the shift check once the signs differ.
            result = Engine.instance._plusOrMinus.deepEquals(_plusOrMinus,
                    other._plusOrMinus, context)
                    && Engine.instance._shift.deepEquals(_shift, _shiftNull, other._shift,
                    other._shiftNull, context);

        }

        return result;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError result = null;

        // An object reached again within the same context gets its stored result back instead of
        // being validated a second time.
        if (context.wasVisited(this))
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // Marking the object before validating it lets a re-entrant visit stop at the check
            // above rather than recursing.
            context.setVisited(this);

            result = validateClass(context, version);

            context.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version) {
        ClassTypeValidationError attributeError = null;

        /** Validate class supported by version **/
        if (!isSupportedBy(version)) {
            attributeError = new ClassTypeValidationError();
            // The requested version, formatted with version.format(3), is recorded as unsupported;
            // attribute errors are still collected below.
            attributeError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> result = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The class-level error, the attribute errors and the two null element and error
        // collections are combined by ClassTypeEngine.add under this type id.
        return ClassTypeEngine.add(typeId(), attributeError, result, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes of this class.
     *
     * @param context
     * @param version
     * @return the list of all attribute errors found during this validation
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts null and is threaded through AttributeEngine.add once per attribute,
        // sign first and then shift.
        List<AttributeValidationError> result = null;
        /** Class Attributes. **/
        result = AttributeEngine.add(result, Engine.instance._plusOrMinus.validate(_plusOrMinus, context,
                version));
        result = AttributeEngine.add(result, Engine.instance._shift.validate(_shift, _shiftNull,
                context, version));

        return result;
    }

    @Override
    public CtotShift deepCopy(final CopyContext context) {
        final CtotShift obj = new CtotShift();
        deepCopyAttributes(obj, context);
        return obj;
    }

    protected void deepCopyAttributes(final CtotShift obj, final CopyContext context) {
        // The sign is copied through its engine's deepCopy, while the shift and its flag are plain
        // values copied as is, so an unset shift stays unset in the copy.
        obj._plusOrMinus = (PlusOrMinus) Engine.instance._plusOrMinus.deepCopy(_plusOrMinus, context);
        obj._shift = _shift;
        obj._shiftNull = _shiftNull;
    }

    @Override
    public ClassTypeDelta delta(final ModelObject obj, final DeltaContext context) {
        ClassTypeDelta result = null;

        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, obj);
        // A this/obj pair that was already compared in this context returns the details stored for
        // it.
        if (context.wasVisited(pair))
            result = (ClassTypeDelta) context.getVisitedDetails(pair);
        else {
            context.setVisited(pair);

            // A null argument yields a delta whose null part is false on the left, where this
            // object exists, and true on the right.
            if (obj == null) {
                result = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(obj.typeId())) {
                result = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());

                result.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((CtotShift ) obj, context);

                // A null list means no attribute differed, so result stays null and the method
                // reports no difference.
                if (attributeDeltaList != null) {
                    result = new ClassTypeDelta();

                    result.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored for the pair only when a difference was found.
            if (result != null)
                context.setVisitedDetails(pair, result);
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(final CtotShift obj,
                                                   final DeltaContext context) {
        List<AttributeDelta> result = null;

        // With no delta policy for this type, both attributes are compared. With a policy, only
        // the attributes it contains are compared, each with the algorithm the policy assigns to
        // it.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            result = AttributeEngine.add(result, Engine.instance._plusOrMinus.delta(_plusOrMinus,
                    obj._plusOrMinus, context));
            // An unset shift is passed as null and a set one is boxed. For example, a shift of 5
            // against an unset shift compares 5 with null, and two unset shifts compare null with
            // null whatever ints the fields hold.
            result = AttributeEngine.add(result, Engine.instance._shift.delta(_shiftNull ? null
                            : _shift, obj._shiftNull ? null : obj._shift, context));
        } else {
            /**
             * Only attributes contained in the class policy are compared
             */
            if (classPolicy.containsAttribute(Attributes.plusOrMinus)) {
                final TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.plusOrMinus);
                result = AttributeEngine.add(result, Engine.instance._plusOrMinus.delta(_plusOrMinus,
                        obj._plusOrMinus, algo, context));
            }

            /**
             * Only attributes contained in the class policy are compared
             */
            if (classPolicy.containsAttribute(Attributes.shift)) {
                final TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.shift);
                result = AttributeEngine.add(result, Engine.instance._shift.delta(
                        _shiftNull ? null : _shift, obj._shiftNull ? null
                                : obj._shift, algo, context));
            }

        }

        return result;
    }

    /***************************
     * Engine
     **************************/
    /**
     * Enumeration of all attributes defined for this class
     */
    public enum Attributes implements Versioned {
        plusOrMinus, shift;
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * <code>ClassEngine</code> object that contains all the information (<code>Context</code>s,
     * <code>Type</code>s  etc) necessary to handle the corresponding IEM message/entity
     */
    public static class Engine extends ClassEngine {
        /**
         * Shared singleton used by every instance method above; its two attribute engine fields
         * are assigned only in initialise and stay null until that has run.
         */
        public static final Engine instance = new Engine(CtotShift.class, false, false);

        public AttributeEngine<Attributes> _plusOrMinus;

        public AttributeEngine<Attributes> _shift;


        /**
         * Creates a new engine.
         *
         * @param clazz             class of type this engine represents
         * @param isAbstract        whether this is an abstract type or not
         * @param isFinal           whether this is a final type or not
         */
        protected Engine(final Class<?> clazz, final boolean isAbstract, final boolean isFinal) {
            super((Class) clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One contexts set is shared by both attribute engines, while each attribute gets its
            // own empty maps of alternate engines and presences.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> alternateEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> alternatePresences;

            // The sign is handled by an enum type engine that wraps the PlusOrMinus engine.
            defaultEngine = new EnumTypeEngine(PlusOrMinus.Engine.instance);
            alternateEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            alternatePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _plusOrMinus = new AttributeEngine<Attributes>(Attributes.plusOrMinus, false, defaultEngine, alternateEngines, alternatePresences, contexts);
            // The shift is handled as a typedef over TimeElapsedEngine; fresh maps are created
            // here so the sign's maps are not shared with the shift.
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            alternateEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            alternatePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _shift = new AttributeEngine<Attributes>(Attributes.shift, false, defaultEngine, alternateEngines, alternatePresences, contexts);
        }


        @Override
        public CtotShift create() {
            // The new instance starts with a null sign and an unset shift.
            return new CtotShift();
        }

    }
}
