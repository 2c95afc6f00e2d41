/*
 * Models one optional short value, kept with an explicit null flag, and ties it into the model
 * framework's equality, validation, copy and delta operations. Each of these operations reaches
 * the field through the shared Engine.instance, whose _value attribute engine compares, validates
 * and diffs it. Validation and delta walks record what they have visited in their context, so a
 * repeated visit reuses the first result. The convenience overloads create a fresh IEM context
 * and, where no version is given, use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

public class ClimbRate implements ModelClass {
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** Type identifier */
    public static final String TYPE_ID = "_ClimbRate";

    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }

    /*************************************************************************
     * Attribute methods
     *************************************************************************/

    public static enum Attributes implements Versioned {
        /**
         * The single attribute constant, reported as supported by every version; it is the key for
         * the attribute engine and for class delta policies.
         */
        value;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Holds the raw number, which counts only while _valueNull is false; it keeps its old content
     * after setValueNull.
     */
    private short _value;
    /**
     * Starts true, so a new instance is unset and getValue throws until setValue is called.
     */
    private boolean _valueNull = true;

    /*************************************************************************
     * End attribute methods
     *************************************************************************/

    /**
     * Default constructor
     */
    public ClimbRate() {
    }

    /**
     * Ignores invokerClass, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Value mutator.
     * 
     * @param value the new value value.
     */
    public void setValue(short value)
    {
        // Clears the null flag along with the store, so any short, including 0, counts as a
        // defined value.
        _value = value; _valueNull = false;
    }

    /**
     * Value accessor.
     * 
     * @return the current value.
     */
    public short getValue()
    {
        // An unset value throws instead of returning the default or stale number held in _value.
        if (_valueNull) { throw new UndefinedPrimitiveFieldException("value"); }
        return _value;
    }

    /**
     * Set the current value to null.
     */
    public void setValueNull()
    {
        // Only the flag changes; _value keeps its previous number, which getValue will not return
        // while the flag is set.
        _valueNull = true;
    }

    /**
     * Return true if the current value is null.
     * 
     * @return true if the current value is null.
     */
    public boolean isValueNull()
    {
        return _valueNull;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0 whatever its value, so hashCode agrees with equals no matter
        // what deepEquals decides.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Object#equals(Object)
     */
    public final boolean equals(Object o) {
        // Equality goes to deepEquals with a fresh IEM context; null and objects that are not a
        // ComplexModelObject compare unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version used by the overloads that take no NMVersion argument, built once when the class
     * loads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * @see ModelClass#validate(String)
     */
    public final ClassTypeValidationError validate(String role) {
        // Chains to validate(role, CURRENT_VERSION), which wraps the role in a default IEM
        // ValidateContext before the visited-aware validate runs.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see ModelClass#validate(String, NMVersion)
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * @see ModelClass#validate(ValidateContext)
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Same as the two-argument form, with CURRENT_VERSION supplied.
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * @see ModelObject#delta(ModelObject)
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // A new IEM DeltaContext per call means no visited pairs carry over from one top-level
        // delta call to the next.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see ModelObject#copy()
     */
    public ClimbRate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise only another ClimbRate can be equal.
        boolean equals = this == o;

        if (!equals) {
            if (o instanceof ClimbRate) {
                ClimbRate that = (ClimbRate) o;
                {
                    // Both the stored shorts and both null flags go to the engine, so the
                    // comparison can take into account whether each side is set.
                    equals = Engine.instance._value.deepEquals(
                        this._value, this._valueNull,
                        that._value, that._valueNull, context);
                }
            }
        }

        return equals;
    }

    /**
     * @see ModelObject#validate(ValidateContext, NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Because the object is marked visited before validateClass runs, a re-entrant call for it
        // in the same context takes the cached branch; the result is stored afterwards, even when
        // it is null.
        if (context.wasVisited(this)) { error = (ClassTypeValidationError) context.getVisitedDetails(this); }
        else {
            context.setVisited(this);
            error = validateClass(context, version);

            context.setVisitedDetails(this, error);

        }
        return error;
    }

    /**
     * Validates this class instance; top level, no superclass.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true in this class, so this branch can only run if a subclass
        // overrides it; error then carries the unsupported version text.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the version check failed, and
        // ClassTypeEngine.add merges both under this typeId.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // the engine doesn't have any validation details.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // merge in the content errors
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /*************************************************************************
     * Attribute validation methods
     *************************************************************************/

    /**
     * Validate the attributes for this class instance.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The value and its null flag are validated together for the requested version, and the
        // result is added to a list that starts out null.
        errors = AttributeEngine.add(errors,Engine.instance._value.validate(
            this._value, this._valueNull, context, version));

        return errors;
    }

    /*************************************************************************
     * Deep copy methods
     *************************************************************************/

    public ClimbRate deepCopy(CopyContext context) {
        // Builds a fresh instance and then copies the fields into it.
        ClimbRate copy = new ClimbRate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ClimbRate copy, CopyContext context) {
                // A plain assignment is enough for a primitive and its flag; copying the flag
                // keeps an unset source unset in the copy.
                copy._value = this._value;
                copy._valueNull = this._valueNull;
    }

    /*************************************************************************
     * Delta methods
     *************************************************************************/

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair (this, o) keys the visited record, so comparing the same two objects again in
        // one context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // check if we have already visited the two objects
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null argument yields only a null delta, with left false and right true; no
            // attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // this is not null.
                nullDelta.setRight(Boolean.TRUE); // o is null.
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Different type identifiers yield only a typeId delta holding both of them;
                // attributes are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // o is the same based on typeid

                // check for simple type differences
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ClimbRate) o, context);
                // A null list means no attribute differed, so delta stays null and equal objects
                // return null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as details for the pair.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    /**
     * Compares the attribute fields of the two instances, honouring the class delta policy if one is set.
     * @param that the object to compare against
     */
    protected List<AttributeDelta> deltaAttributes(ClimbRate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID switches from comparing every attribute to comparing
        // only the attributes it lists, each with its own algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ClimbRate.TYPE_ID);
        if (classPolicy == null) {
            // An unset side becomes a null Short: an unset this against that holding 5 compares
            // null with 5, and two unset sides compare null with null.
            deltas = AttributeEngine.add(deltas,
                Engine.instance._value.delta(
                this._valueNull ? null : this._value,
                that._valueNull ? null : that._value, context));
        } else {
            // Value
            if (classPolicy.containsAttribute(Attributes.value)) {
                // Reached only when the policy lists value; if it does not, deltas stays null and
                // the value plays no part in the delta.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._value.delta(
                    this._valueNull ? null : this._value,
                    that._valueNull ? null : that._value, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends ClassEngine {
        /**
         * Shared engine created when the class loads, registered for ClimbRate.class as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(ClimbRate.class, false, false);

        /**
         * Assigned only in initialise, so it is null until that method has run.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Short values go through a ShortTypeEngine; the empty maps and set register no
            // context-specific engine or presence rule.
            TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(
                Attributes.value, false, defaultEngine,
                contextualEngines, contextualOptionality,
                affectingContexts);
        }

        /**
         * Returns a new instance with its value unset.
         */
        public ClimbRate create() { return new ClimbRate(); }
    }

}
