/*
 * Holds one chain record: a chain date kept as a primitive long plus a separate null flag, an
 * amcId string, and an array of AUPSummary entries. Equality, validation, copying and delta
 * computation each go through the per-attribute engines held by the Engine singleton, which are
 * assigned only in Engine.initialise, so those calls rely on it having run. Validation and delta
 * record each object or object pair in their context as visited before working on it, and reuse
 * the stored result when the same object or pair comes back.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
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

/**
 * Model class whose type id is the constant TYPE_ID; every structural operation below is driven by
 * the engines in the nested Engine class.
 */
public class AUPChain implements ModelClass
{

        public String typeId() {
            return TYPE_ID;
        }

        public Object deltaId() {
            return this;
        }

        /**
         * The invoker class is ignored; every caller gets the same TYPE_ID.
         */
        public String typeId(Class<?> invokerClass) {
            return typeId();
        }
    
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "airspace_fua_AUPChain";

    /**
     * Only meaningful while _chainDateNull is false; a primitive cannot hold null, so the flag
     * carries that state.
     */
    private long _chainDate;
    /**
     * Starts true, so a fresh instance, including one made by Engine.create, reads as having no
     * chain date until setChainDate is called.
     */
    private boolean _chainDateNull = true;
    private String _amcId;
    private AUPSummary[] _aups;

    /**
     * Setting a value also clears the null flag, making getChainDate return it from then on.
     */
    public void setChainDate(long chainDate) {
                        _chainDate = chainDate;
                        _chainDateNull = false;
                    }
    /**
     * Throws instead of returning a default when unset; callers should check isChainDateNull
     * first.
     */
    public long getChainDate() {
        if (_chainDateNull)
            throw new UndefinedPrimitiveFieldException("chainDate");
        return _chainDate;
    }
    /**
     * Only raises the flag; the old _chainDate value stays in the field but is hidden by
     * getChainDate.
     */
    public void setChainDateNull() {
        _chainDateNull = true;
    }
    public boolean isChainDateNull() {
        return _chainDateNull;
    }

    public void setAmcId(String amcId) {
                _amcId = amcId;
            }
    public String getAmcId() {
                return _amcId;
            }

    /**
     * Stores the caller's array reference as is, and getAups returns that same reference, so
     * changes to the array elsewhere show up in this object.
     */
    public void setAups(AUPSummary[] aups) {
                _aups = aups;
            }
    public AUPSummary[] getAups() {
                return _aups;
            }

    // Constant hash code; equality is decided by deepEquals.
    public int hashCode() {
        // Returning zero for every instance satisfies the equals/hashCode contract whatever fields
        // deepEquals compares.
        int code = 0;
        return code;
    }
    
    /**
     * Anything that is not a ComplexModelObject is unequal; otherwise a fresh IEM equals context
     * is built for each call.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates the class model object structurally.
     *
     * @return validation errors.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates the class model object structurally.
     *
     * @return validation errors.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context for the IEM model with the default validation context and the given
        // role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * Validates the class model object structurally.
     *
     * @return validation errors.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Computes the differences between this class instance and another one.
     *
     * @return non-null detailed differences if the other model object is
     * different (possibly <tt>null</tt>); <tt>null</tt> if the other model
     * object is strictly equal to this one. If two instances are considered
     * <b>and detected</b> as identical, no differences are returned; this may
     * have an impact on subsequent processing.
     */
    public final ClassTypeDelta delta(ModelObject other)
    {
        // A fresh delta context is created for each call, so visited pairs are not shared between
        // separate delta calls.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public AUPChain copy()
    {
        // A fresh copy context is created for each call before the deep copy starts.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    

    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // Same reference is equal at once; any other object that is not an AUPChain stays unequal.
        boolean equals = this == obj;
        if (!equals && obj instanceof AUPChain) {
            final AUPChain other = (AUPChain) obj;
            // Both null flags go to the chain date engine along with the values; the && chain
            // stops at the first attribute that differs.
            equals =
                Engine.instance._chainDate.deepEquals(_chainDate, _chainDateNull, other._chainDate, other._chainDateNull, context) &&
                Engine.instance._amcId.deepEquals(_amcId, other._amcId, context) &&
                Engine.instance._aups.deepEquals(_aups, other._aups, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored result, which may be null,
        // instead of being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking visited before validating means a reference back to this object met during
            // attribute validation takes the visited branch rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // isSupportedBy returns true for every version, so error stays null here and only
        // attribute errors feed the result.
        ClassTypeValidationError error = null;        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or feature-level errors are produced for this class, so both are passed
        // as null.
        String[] emElementErrorsStr = null;
                Map<String, List<ValidationError>> featureErrors = null;
                
        // Combines the class-level error with the attribute errors under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, featureErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is passed through AttributeEngine.add once per attribute, in
        // the order chainDate, amcId, aups.
        List<AttributeValidationError> errors = null;
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
            Engine.instance._chainDate.validate(_chainDate, _chainDateNull, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
            Engine.instance._amcId.validate(_amcId, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
            Engine.instance._aups.validate(_aups, context, version));
        return errors;
    }

    public AUPChain deepCopy(CopyContext context) {
        AUPChain copy = new AUPChain();
        // Attributes are filled into the new instance by deepCopyAttributes using the same copy
        // context.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AUPChain copy, CopyContext context) {
            // The date and its null flag are copied together, so an unset date stays unset in the
            // copy.
            copy._chainDate = _chainDate;
            copy._chainDateNull = _chainDateNull;
            // The string and the array go through their engines with the shared copy context
            // rather than being assigned directly.
            copy._amcId = (String) Engine.instance._amcId.deepCopy(_amcId, context);
            copy._aups = (AUPSummary[]) Engine.instance._aups.deepCopy(_aups, context);
    }

    public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The (this, right) pair is the key for the visited check and the stored delta.
        IdentityPair<ModelObject> modelPair = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(modelPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(modelPair);
        }
        else {
            // Marking the pair first means a re-entrant comparison of the same pair returns the
            // stored details instead of recursing.
            context.setVisited(modelPair);
            // A null right side gives a null delta with left false and right true, meaning this
            // object is present and the other is absent.
            if (right == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(right.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (AUPChain) right, context);
                // A null list means no attribute differs, so delta stays null and the two objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so equal pairs leave no details in the context.
            if (delta != null) {
                context.setVisitedDetails(modelPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AUPChain right,
        DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID all three attributes are compared with default algorithms;
        // with one, only the attributes the policy lists are compared, each with its own
        // algorithm.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas,
                    Engine.instance._chainDate.delta(
                        _chainDateNull ? null : _chainDate,
                        right._chainDateNull ? null : right._chainDate, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas,
                    Engine.instance._amcId.delta(_amcId, right._amcId, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas,
                    Engine.instance._aups.delta(_aups, right._aups, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.chainDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.chainDate);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas,
                        Engine.instance._chainDate.delta(
                            _chainDateNull ? null : _chainDate,
                            right._chainDateNull ? null : right._chainDate,
                                    algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.amcId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas,
                        Engine.instance._amcId.delta(_amcId, right._amcId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aups)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aups);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas,
                        Engine.instance._aups.delta(_aups, right._aups, algorithm, context));
            }
        }
        return deltas;
    }



    /**
     * Names the three attributes; the constants identify each AttributeEngine and serve as keys
     * for delta policy lookups.
     */
    public enum Attributes implements Versioned
    {
            chainDate,
            amcId,
            aups,;

        /**
         * Every attribute counts as supported by any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }



        /**
         * The class itself counts as supported by any version, which is what validateClass checks.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }


    /**
     * <code>Engine</code> is responsible of dealing with validation
     * configuration and creation of new instances of type.
     */
    public static class Engine extends ClassEngine {

        /**
         * Shared engine for AUPChain, built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(AUPChain.class,
            false, false);

        /**
         * These stay null until initialise runs, and every deepEquals, validate, deepCopy and
         * delta call on AUPChain reads them.
         */
        public AttributeEngine<Attributes> _chainDate;
        public AttributeEngine<Attributes> _amcId;
        public AttributeEngine<Attributes> _aups;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // The same empty set of affecting contexts is passed to all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // chainDate uses a long engine as its default; each attribute below gets fresh, empty
            // contextual engine and optionality maps.
            defaultEngine = new LongTypeEngine(null, null, false, false);

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _chainDate = new AttributeEngine<Attributes>(Attributes.chainDate,
                false, defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);

            // amcId is checked through the AirNavigationUnitIdEngine typedef.
            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _amcId = new AttributeEngine<Attributes>(Attributes.amcId, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);


            // aups is an array engine whose elements are handled by the AUPSummary class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    AUPSummary.Engine.instance));

            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _aups = new AttributeEngine<Attributes>(Attributes.aups, false,
                defaultEngine, contextualEngines, contextualOptionality,
                affectingContexts);
        }

        /**
         * Returns an empty instance whose chain date is unset and whose other fields are null.
         */
        public AUPChain create() {
            return new AUPChain();
        }
    }
}
