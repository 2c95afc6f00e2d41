/*
 * Holds one border's entry SSR code settings (an assignment mode, an assignment time and an id
 * header) and supplies deep equality, validation, copying and delta calculation for them. Each of
 * these walks the three attributes in turn through the attribute engines held by the nested Engine
 * singleton, so those engine fields must be set by its initialise() before any of these methods
 * runs. The assignment time is a primitive int paired with a separate null flag, and every
 * operation carries that flag along with the value. Validation and delta record visited objects or
 * object pairs in the context passed in and reuse the stored result on a repeat visit. The short
 * overloads create an IEM context or use the 24.0.0 version constant, then delegate to the full
 * forms.
 */
package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BorderSsrCodeTimes implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Type Id for this class
     */
    public static final String TYPE_ID = "_env_ccams_BorderSsrCodeTimes";

    /**
     * Get the Type Id for this class.
     * @return the Type Id for this class
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Get object to use as an identifier when detecting duplicate deltas.
     * @return the instance.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Overload for {@link #typeId}.
     * @param invokerClass provided but ignored
     * @return the Type Id for this class
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Attribute: Method to set the value of Entry ssrcode assignment mode.
     */

    private selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode _entrySsrCodeAssignmentMode;

    /**
     * Stores the reference as given, null included, with no copy made.
     */
    public void setEntrySsrCodeAssignmentMode(selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode _entrySsrCodeAssignmentMode) {
        this._entrySsrCodeAssignmentMode = _entrySsrCodeAssignmentMode;
    }

    /**
     * Attribute: Method to retrieve the value of Entry ssrcode assignment mode.
     */

    public selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode getEntrySsrCodeAssignmentMode() {
        return _entrySsrCodeAssignmentMode;
    }



    /**
     * Attribute: Method to set the value of Entry ssrcode assignment time.
     */

    private int _entrySsrCodeAssignmentTime;
    /**
     * A primitive int cannot be null, so this flag marks absence instead; it starts true, so a new
     * object has no time until the setter is called.
     */
    private boolean _entrySsrCodeAssignmentTimeNull = true;
    /**
     * Any value, including 0, clears the null flag and so counts as present.
     */
    public void setEntrySsrCodeAssignmentTime(int _entrySsrCodeAssignmentTime) {
        this._entrySsrCodeAssignmentTime = _entrySsrCodeAssignmentTime;
        _entrySsrCodeAssignmentTimeNull = false;
    }

    /**
     * Attribute: Method to retrieve the value of Entry ssrcode assignment time.
     */

    public int getEntrySsrCodeAssignmentTime() {
        // Throws rather than returning a stale or default 0; callers should check
        // isEntrySsrCodeAssignmentTimeNull first.
        if (_entrySsrCodeAssignmentTimeNull) {
            throw new UndefinedPrimitiveFieldException("entrySsrCodeAssignmentTime");
        }
        return _entrySsrCodeAssignmentTime;
    }


    /**
     * Attribute: Method to set entrySsrCodeAssignmentTime to null.
     */
    public void setEntrySsrCodeAssignmentTimeNull() {
        // Only the flag changes: the earlier int stays in the field and is still copied by
        // deepCopyAttributes, but the getter and delta treat the time as absent.
        _entrySsrCodeAssignmentTimeNull = true;
    }

    /**
     * Attribute: Method to determine whether entrySsrCodeAssignmentTime is null.
     */
    public boolean isEntrySsrCodeAssignmentTimeNull() {
        return _entrySsrCodeAssignmentTimeNull;
    }
    /**
     * Attribute: Method to set the value of Id.
     */

    private selveria.cfmu.airspace.iem.EnvObjectHeader _id;

    public void setId(selveria.cfmu.airspace.iem.EnvObjectHeader _id) {
        this._id = _id;
    }

    /**
     * Attribute: Method to retrieve the value of Id.
     */

    public selveria.cfmu.airspace.iem.EnvObjectHeader getId() {
        return _id;
    }



    // All instances share the same hash code.
    @Override
    public int hashCode() {
        // A constant satisfies the rule that equal objects have equal hash codes, whatever the
        // attributes hold.
        int code = 0;

        return code;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public final boolean equals(final Object o) {
        // Any non-ComplexModelObject, null included, is unequal; other model objects go to
        // deepEquals with a fresh IEM context, which returns false unless the argument is this
        // same reference or a BorderSsrCodeTimes.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Constant representing the current version of the data model.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Simplified variant of <code>validate(ValidateContext, NMVersion )</code>, assuming 
     * default context and current software version.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Uses CURRENT_VERSION, 24.0.0, as the version to validate against.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Simplified variant of <code>validate(ValidateContext ...)</code>, assuming 
     * default context.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a ValidateContext with the default validation context and IEM exchange
        // type.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Simplified variant of <code>delta(ModelObject, DeltaContext)</code>, assuming 
     * default context.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // A fresh DeltaContext means no visited pairs or policies carry over from earlier
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public BorderSsrCodeTimes copy() {
        // A fresh CopyContext is created for each call, so separate copy() calls share no copy
        // state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same reference is equal at once; otherwise the attributes are compared in order and
        // the && chain stops at the first mismatch. The time comparison passes both values
        // together with their null flags, so the engine can tell an unset time from a stored one.
        boolean equals = (this == o);
        if (!equals && (o instanceof BorderSsrCodeTimes)) {
            final BorderSsrCodeTimes that = (BorderSsrCodeTimes) o;
            equals = true;
            equals = equals && Engine.instance._entrySsrCodeAssignmentMode.deepEquals(_entrySsrCodeAssignmentMode, that._entrySsrCodeAssignmentMode, context);
            equals = equals && Engine.instance._entrySsrCodeAssignmentTime.deepEquals(
                    _entrySsrCodeAssignmentTime, _entrySsrCodeAssignmentTimeNull, that._entrySsrCodeAssignmentTime, that._entrySsrCodeAssignmentTimeNull, context);
            equals = equals && Engine.instance._id.deepEquals(_id, that._id, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // Checking the visited mark lets shared or cyclic object graphs be validated once, with
        // later visits returning the stored result. The mark is set before validateClass runs, so
        // a re-entrant visit during that call finds the object visited before its details are
        // stored.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * @param context
     * @return class type validation error if any
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true here, so this branch currently never produces an
        // error; if it did, the version would be formatted with three components.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
            version);

        // This class adds no element-level errors and no extra keyed errors, so both are passed on
        // as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the optional class-level error with the attribute errors under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts as null and is threaded through AttributeEngine.add, whose return value
        // is carried into the next call.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._entrySsrCodeAssignmentMode.validate(
                _entrySsrCodeAssignmentMode, context, version ));
        errors = AttributeEngine.add(errors, Engine.instance._entrySsrCodeAssignmentTime.validate(
                _entrySsrCodeAssignmentTime, _entrySsrCodeAssignmentTimeNull, context, version ));
        errors = AttributeEngine.add(errors, Engine.instance._id.validate( _id, context, version ));

        return errors;
    }

    @Override
    public BorderSsrCodeTimes deepCopy(final CopyContext context) {
        // A plain new instance is created first, then every attribute is filled in from this
        // object.
        final BorderSsrCodeTimes copy = new BorderSsrCodeTimes();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final BorderSsrCodeTimes copy, final CopyContext context) {
        // The mode and id go through their engines' deepCopy with the shared context. The time is
        // copied as a primitive together with its flag, so a null time stays null in the copy.
        copy._entrySsrCodeAssignmentMode = (selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode)Engine.instance._entrySsrCodeAssignmentMode.deepCopy(_entrySsrCodeAssignmentMode, context);
        copy._entrySsrCodeAssignmentTime = _entrySsrCodeAssignmentTime;
        copy._entrySsrCodeAssignmentTimeNull = _entrySsrCodeAssignmentTimeNull;
        copy._id = (selveria.cfmu.airspace.iem.EnvObjectHeader)Engine.instance._id.deepCopy(_id, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and the other object is the cache key, so the same comparison reached
        // again through a cycle reuses its result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null argument gives only a null delta: left false, right true, meaning this side
            // is present and the other is missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = null;
                nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = null;
                typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The type ids matched, so the argument is cast to this class. If no attribute
                // differs, the delta stays null, meaning no difference.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((BorderSsrCodeTimes) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a difference was found; a pair with no differences
            // stays marked as visited without details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final BorderSsrCodeTimes that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up under a literal string equal to TYPE_ID.
        final ClassDeltaPolicy classPolicy =
            context.getPolicy( "_env_ccams_BorderSsrCodeTimes");

        // Get the delta information from the default policy if there isn't a user-defined one.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._entrySsrCodeAssignmentMode.delta(
                    _entrySsrCodeAssignmentMode, that._entrySsrCodeAssignmentMode, context) );
            // The null flag turns the time into null so the engine sees absence rather than the
            // leftover int. For example, if this time is 30 and the other side's flag is set, the
            // call is delta(30, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._entrySsrCodeAssignmentTime.delta(
                    _entrySsrCodeAssignmentTimeNull ? null : _entrySsrCodeAssignmentTime,
                    that._entrySsrCodeAssignmentTimeNull ? null : that._entrySsrCodeAssignmentTime, context) );
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(
                     _id, that._id, context) );
        } else {
            // With a policy in place, only the attributes it lists are compared, each with the
            // policy's own algorithm; unlisted attributes are skipped even if they differ.
            if (classPolicy.containsAttribute(Attributes.entrySsrCodeAssignmentMode)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entrySsrCodeAssignmentMode);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._entrySsrCodeAssignmentMode.delta(
                        _entrySsrCodeAssignmentMode,
                        that._entrySsrCodeAssignmentMode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.entrySsrCodeAssignmentTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entrySsrCodeAssignmentTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._entrySsrCodeAssignmentTime.delta(
                        _entrySsrCodeAssignmentTimeNull ? null : _entrySsrCodeAssignmentTime,
                         that._entrySsrCodeAssignmentTimeNull ? null : that._entrySsrCodeAssignmentTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._id.delta(
                        _id,
                        that._id, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The constants name the three attributes; they identify the attribute engines and serve as
     * keys for per-attribute delta policies.
     */
    public enum Attributes implements Versioned {
        entrySsrCodeAssignmentMode, entrySsrCodeAssignmentTime, id;

        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is reported as supported in every version.
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Built eagerly as the class-wide singleton, with both the abstract and final flags false.
         */
        public static final Engine instance = new Engine(BorderSsrCodeTimes.class, false, false);

        
        /**
         * These fields stay null until initialise() assigns them, and every instance method of the
         * outer class dereferences them.
         */
        public AttributeEngine<Attributes> _entrySsrCodeAssignmentMode;
        public AttributeEngine<Attributes> _entrySsrCodeAssignmentTime;
        public AttributeEngine<Attributes> _id;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
            // One affectingContexts set is shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =  new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            



            // The mode is handled by an enum engine backed by CcamsCodeAssignmentMode's engine;
            // the empty maps give no context-specific engine or presence overrides.
            TypeEngine defaultEngine = new EnumTypeEngine(CcamsCodeAssignmentMode.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            
            
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            
            this._entrySsrCodeAssignmentMode = new AttributeEngine<Attributes>(Attributes.entrySsrCodeAssignmentMode, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            



            TypeEngine defaultEngine1 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            
            
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            
            this._entrySsrCodeAssignmentTime = new AttributeEngine<Attributes>(Attributes.entrySsrCodeAssignmentTime, true,
                    defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            



            // The id is handled by a class engine that delegates to EnvObjectHeader's engine.
            TypeEngine defaultEngine2 = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            
            
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            
            this._id = new AttributeEngine<Attributes>(Attributes.id, true,
                    defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            
        }

        @Override
        public BorderSsrCodeTimes create() {
            // The new instance has a null mode, a time flagged as null and a null id.
            return new BorderSsrCodeTimes();
        }
        
    }
}
