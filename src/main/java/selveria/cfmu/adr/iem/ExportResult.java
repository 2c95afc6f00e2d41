/*
 * Holds the outcome of an export as three attributes: a set of FailureReason values, a list of
 * error strings, and a map from NMVersion to a Boolean result. Equality, validation, deep copying
 * and delta computation are each handled attribute by attribute through the AttributeEngine fields
 * of the shared Engine.instance, which are built in its initialise method. Validation and delta
 * record each visited object or pair in their context and reuse the stored result on a later
 * visit. The short overloads create fresh IEM contexts, and the validate overloads that take no
 * version use the fixed CURRENT_VERSION.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

public final class ExportResult
    implements ModelClass
{

    private static final long serialVersionUID = 1L;


    // class registration
    public static final String TYPE_ID = "adr_ExportResult";

    /**
     * Every instance reports the same TYPE_ID, which delta compares against the right-hand
     * object's type id before comparing attributes.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity, so identity rests on this reference and
        // not on attribute values.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; the result is the same TYPE_ID for any caller.
        return typeId();
    }


    // attributes
    private Set<FailureReason> _failureReasons;


    /**
     * Could contain values such as : Server down, Timeout
     *
     * @param failureReasons the failureReasons to set
     */
    public void setFailureReasons(Set<FailureReason> failureReasons) {
        // Stores the given set reference as is, not a copy, so later changes made by the caller
        // are seen here; null is accepted.
        _failureReasons = failureReasons;
    }

    /**
     * Could contain values such as : Server down, Timeout
     *
     * @return the failureReasons
     */
    public Set<FailureReason> getFailureReasons() {
        return _failureReasons;
    }
    private List<String> _errors;


    /**
     * List of errors.
     *
     * @param errors the errors to set
     */
    public void setErrors(List<String> errors) {
        // Stores the caller's list reference directly; null is accepted.
        _errors = errors;
    }

    /**
     * List of errors.
     *
     * @return the errors
     */
    public List<String> getErrors() {
        return _errors;
    }
    private Map<NMVersion, Boolean> _versionResult;


    /**
     * NM versions mapped to their result.
     *
     * @param versionResult the versionResult to set
     */
    public void setVersionResult(Map<NMVersion, Boolean> versionResult) {
        // Stores the caller's map reference directly; null is accepted.
        _versionResult = versionResult;
    }

    /**
     * NM versions mapped to their result.
     *
     * @return the versionResult
     */
    public Map<NMVersion, Boolean> getVersionResult() {
        return _versionResult;
    }



    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, which stays consistent with the deep equals below whatever
        // the attribute values, at the cost of putting all instances in one hash bucket.
        int code = 0;
        return code;
    }

    //Cannot be overriden
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise a fresh
        // IEM EqualsContext is passed to deepEquals.
        if(o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }


    /**
     * Default version for the validate overloads that take no version; it is built once when the
     * class loads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    //Cannot be overriden
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    //Cannot be overriden
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion nmVersion) {
        // Wraps the role in a new IEM ValidateContext using ValidationContext.DEFAULT and
        // continues with the context-based validation.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), nmVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    //Cannot be overriden
    @Override
    public final ClassTypeDelta delta(ModelObject right) {
        // Each top-level delta call gets its own DeltaContext, so visited pairs are not shared
        // between separate calls.
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }


    //override partially the behaviour of deepCopy via deepCopyAttributes
    @Override
    public ExportResult copy() {
        // Goes through deepCopy with a fresh CopyContext, so the copy is built by the attribute
        // engines rather than by sharing references.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx)
    {
        // The same reference is equal at once; otherwise only another ExportResult can be equal.
        boolean equals = (this == o);
        if(equals == false && o instanceof ExportResult) {
            ExportResult other = (ExportResult)o;
            // The three attributes are compared in order, and && stops at the first one that
            // differs, so later attributes are then not compared.
            equals = (Engine.instance._failureReasons.deepEquals(this._failureReasons, other._failureReasons, ctx) && Engine.instance._errors.deepEquals(this._errors, other._errors, ctx) && Engine.instance._versionResult.deepEquals(this._versionResult, other._versionResult, ctx));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext ctx, NMVersion nmVersion) {
        ClassTypeValidationError error = null;

        // A visited object returns the details stored for it instead of being validated again.
        if(ctx.wasVisited(this)) {
            error = (ClassTypeValidationError)ctx.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are validated, so a cycle that
            // leads back here stops at the visited check instead of recursing.
            ctx.setVisited(this);
            error = validateClass(ctx, nmVersion);
            ctx.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Gathers any version error and the attribute errors, then hands them to ClassTypeEngine.add
     * together with null embedded-element and association errors, because this class declares
     * neither.
     */
    protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion nmVersion) {
        ClassTypeValidationError error = null;

        //Validate minimal CUA version supporting this class
        if (!this.isSupportedBy(nmVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(nmVersion.format(3));
        }


        //validate attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, nmVersion);

        //validate embedded elements
        String[] emElementErrorsStr = null;


        //validate associations
        Map<String, List<ValidationError>> validationErrorsStr = null;


        //delegate to ClassTypeEngine
        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion nmVersion)
    {
        // The error list starts as null and each attribute result is passed through
        // AttributeEngine.add, which returns the list to carry on with.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._failureReasons.validate(this._failureReasons, ctx, nmVersion));

        errors = AttributeEngine.add(errors, Engine.instance._errors.validate(this._errors, ctx, nmVersion));

        errors = AttributeEngine.add(errors, Engine.instance._versionResult.validate(this._versionResult, ctx, nmVersion));

        return errors;
    }

    @Override
    public ExportResult deepCopy(CopyContext ctx)
    {
        // The copy starts empty and is filled only by deepCopyAttributes, which sets all three
        // fields.
        ExportResult copy = new ExportResult();

        //Class hierarchy call order
        deepCopyAttributes(copy, ctx);

        return copy;
    }

    /**
     * Copies own attributes to supplied copy of this class.
     *
     * @param copy the instance to which own attributes will be copied.
     * @param ctx the context for copy operation.
     */
    protected void deepCopyAttributes(ExportResult copy, CopyContext ctx) {
        // Each attribute engine copies its value with the shared ctx; the casts restore the
        // generic types that the engine's Object result loses.
        copy._failureReasons = (Set<FailureReason>)Engine.instance._failureReasons.deepCopy(this._failureReasons, ctx);
        copy._errors = (List<String>)Engine.instance._errors.deepCopy(this._errors, ctx);
        copy._versionResult = (Map<NMVersion, Boolean>)Engine.instance._versionResult.deepCopy(this._versionResult, ctx);
    }

    @Override
    public ClassTypeDelta delta(ModelObject right, DeltaContext ctx)
    {
        ClassTypeDelta delta = null;

        // The pair of this and right is the visited key, so the same two objects compared again
        // reuse the first result.
        IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, right);
        if(ctx.wasVisited(identity)) {
            delta = (ClassTypeDelta)ctx.getVisitedDetails(identity);
        }
        else {
            ctx.setVisited(identity);

            // A null right side gives only a null delta (left false, right true), and no
            // attributes are compared.
            if(right == null) {
              delta = new ClassTypeDelta();
              BooleanTypeDelta booleanTypeDelta = new BooleanTypeDelta();
              booleanTypeDelta.setLeft(false);
              booleanTypeDelta.setRight(true);
              delta.setNullDelta(booleanTypeDelta);
            }
            else
            {
                // A different type id gives only a type-id delta and skips attribute comparison.
                if(typeId().equals(right.typeId()) == false)
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta stringTypeDelta = new StringTypeDelta();
                    stringTypeDelta.setLeft(typeId());
                    stringTypeDelta.setRight(right.typeId());
                    delta.setTypeIdDelta(stringTypeDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((ExportResult)right, ctx);

                    // A null list means no attribute differed, so the delta stays null, which
                    // stands for no difference.
                    if(attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        // fill everything
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);

                    }
                }
            }

            // Details are stored only for a non-null delta; a pair with no difference is marked
            // visited but has no details recorded.
            if (delta != null) {
                ctx.setVisitedDetails(identity, delta);
            }
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(ExportResult otherRightInstance, DeltaContext ctx)
    {
        List<AttributeDelta> attributeDeltaList = null;
        // The policy is looked up by TYPE_ID; without one, all three attributes are compared with
        // their engines' default delta.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) ctx.getPolicy(TYPE_ID);
        TypeDeltaAlgorithm algorithm;
        if (policy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._failureReasons.delta(this._failureReasons, otherRightInstance._failureReasons, ctx));

            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._errors.delta(this._errors, otherRightInstance._errors, ctx));

            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._versionResult.delta(this._versionResult, otherRightInstance._versionResult, ctx));

        }
        else {
            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives for it, e.g. a policy naming only errors yields at most an errors
            // delta.
            if (policy.containsAttribute(Attributes.failureReasons)) {
                algorithm = policy.getTypeDeltaAlgorithm(Attributes.failureReasons);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._failureReasons.delta(this._failureReasons, otherRightInstance._failureReasons, algorithm, ctx));
            }

            if (policy.containsAttribute(Attributes.errors)) {
                algorithm = policy.getTypeDeltaAlgorithm(Attributes.errors);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._errors.delta(this._errors, otherRightInstance._errors, algorithm, ctx));
            }

            if (policy.containsAttribute(Attributes.versionResult)) {
                algorithm = policy.getTypeDeltaAlgorithm(Attributes.versionResult);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._versionResult.delta(this._versionResult, otherRightInstance._versionResult, algorithm, ctx));
            }

        }

        return attributeDeltaList;
    }


    /**
     * Keys identifying each attribute, for its AttributeEngine and in ClassDeltaPolicy lookups.
     */
    public enum Attributes
        implements Versioned
    {
         failureReasons,
         errors,
         versionResult;

        @Override
        public boolean isSupportedBy(NMVersion nmv) {
            // Every attribute is supported by every version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    public static final class Engine
        extends ClassEngine
    {
        /**
         * Created once when the class loads, marked not abstract and final to match ExportResult.
         */
        public static final Engine instance = new Engine(ExportResult.class, false, true);

        /**
         * Assigned only in initialise, so these fields are null until it has run.
         */
        public AttributeEngine<Attributes> _failureReasons;
        public AttributeEngine<Attributes> _errors;
        public AttributeEngine<Attributes> _versionResult;

        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
        {
            super((Class) clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // attributes
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // failureReasons is validated and compared as a set whose elements are handled by an
            // enum engine backed by FailureReason.Engine.instance.
            TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(FailureReason.Engine.instance));
            // Empty maps mean no context-specific engines or presence rules; the maps are
            // recreated for each attribute, while affectingContexts is one empty set shared by all
            // three.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _failureReasons = new AttributeEngine<Attributes>(Attributes.failureReasons, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // errors is handled as a list of IEM strings.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _errors = new AttributeEngine<Attributes>(Attributes.errors, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // versionResult is handled as a map with NMVersion keys under a free type engine and
            // Boolean values.
            defaultEngine = new MapTypeEngine(null, null, false, false, false, false, new FreeTypeEngine(NMVersion.class), new BooleanTypeEngine());
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _versionResult = new AttributeEngine<Attributes>(Attributes.versionResult, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public ExportResult create()
        {
            // Returns an empty instance with all three attributes null.
            return new ExportResult();
        }
    }
}
