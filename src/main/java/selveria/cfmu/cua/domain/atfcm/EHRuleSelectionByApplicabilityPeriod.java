/*
 * Holds a rule-selection criterion made of an applicability Period and a StatusYesNo all-versions
 * flag, and gives it the model framework's equality, validation, copying and delta operations.
 * Each of these operations hands each attribute to one of the AttributeEngine fields of the nested
 * Engine singleton. Engine.initialise builds those fields from a ClassTypeEngine over Period and
 * an EnumTypeEngine over StatusYesNo. Validation and delta memoise their results in the context
 * object they receive, keyed by this object or by an object pair, so work shared through one
 * context is reused. The convenience overloads default to the IEM exchange model and the 24.0.0
 * version constant.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"all"})
public class EHRuleSelectionByApplicabilityPeriod implements ModelClass {

    private static final long serialVersionUID = 1L;
    // Compared against the other object's typeId in delta to detect a type mismatch, and used as
    // the key for looking up a ClassDeltaPolicy in deltaAttributes.
    public static final String TYPE_ID = "_atfcm_EHRuleSelectionByApplicabilityPeriod";

    private Period _ruleApplicabilityPeriod;
    private StatusYesNo _allVersions;


    public String typeId() {
        return TYPE_ID;
    }
    // The object itself serves as its own delta identity.
    public Object deltaId() { return this; }
    public String typeId(Class<?> invokerClass) {
      return typeId();
    }
    public void setRuleApplicabilityPeriod(Period _ruleApplicabilityPeriod) {
         this._ruleApplicabilityPeriod = _ruleApplicabilityPeriod;
    }
    public Period getRuleApplicabilityPeriod() {
        return _ruleApplicabilityPeriod;
    }
    public void setAllVersions(StatusYesNo _allVersions) {
         this._allVersions = _allVersions;
    }
    public StatusYesNo getAllVersions() {
        return _allVersions;
    }
    // Every instance hashes to 0, so any two objects that equals treats as equal also share a hash
    // code.
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    // Equality is structural, through deepEquals under a fresh IEM EqualsContext; anything that is
    // not a ComplexModelObject, including null, is unequal.
    @Override
    public final boolean equals(final Object o) {
        if(o instanceof ComplexModelObject) {
          return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    // Version used by the validate overloads that take no NMVersion.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);



    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    // Unlike the role-based overloads above, this overload is not final.
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EHRuleSelectionByApplicabilityPeriod copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    // Compares field by field through the attribute engines, so two distinct instances with equal
    // period and flag count as equal.
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
         boolean equals = (this == o);
         // A subclass instance also passes this check; an object of a different type, or null,
         // leaves equals false unless it is this same object.
         if(!equals && o instanceof EHRuleSelectionByApplicabilityPeriod) {
            EHRuleSelectionByApplicabilityPeriod that =
                 ((EHRuleSelectionByApplicabilityPeriod)(o));
            // Both attribute engines must report equality; the flag comparison is skipped once the
            // periods differ.
            equals =
               Engine.instance._ruleApplicabilityPeriod.deepEquals(this._ruleApplicabilityPeriod, that._ruleApplicabilityPeriod, context)
               && Engine.instance._allVersions.deepEquals(this._allVersions, that._allVersions, context);
        }
        return equals;
    }
    // Memoises the result per object in the context, so a graph that reaches this object twice
    // validates it only once.
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object before validating means that a re-entry during validateClass
            // finds it visited and does not recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so this branch builds no unsupported-version
        // error here.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not a version error was created.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the type id, the version error and the attribute error list
        // into the result; the two element-error arguments are always null here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    // The list starts as null and is threaded through AttributeEngine.add for each attribute in
    // turn, period first and flag second.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._ruleApplicabilityPeriod.validate(_ruleApplicabilityPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._allVersions.validate(_allVersions, context, version));
        return errors;
    }

    // Builds a new instance and fills each attribute through its engine's deepCopy with the same
    // context, so that context also governs the copy of the nested Period.
    public EHRuleSelectionByApplicabilityPeriod deepCopy(CopyContext context) {
        EHRuleSelectionByApplicabilityPeriod copy = new EHRuleSelectionByApplicabilityPeriod();
        deepCopyAttributes(copy, context);
        return copy;
    }
    // The casts rely on each engine returning a value of the type it was given, Period and
    // StatusYesNo respectively.
    protected void deepCopyAttributes(EHRuleSelectionByApplicabilityPeriod copy, CopyContext context) {
        copy._ruleApplicabilityPeriod = (Period)Engine.instance._ruleApplicabilityPeriod.deepCopy(_ruleApplicabilityPeriod, context);
        copy._allVersions = (StatusYesNo)Engine.instance._allVersions.deepCopy(_allVersions, context);
    }


    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the memo key, so comparing the same two objects again under
        // one context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields a null-delta with left false and right true, recording that
            // only the right side is absent.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRuleSelectionByApplicabilityPeriod)o, context);
                // A null list means no attribute differed; delta then stays null, which is the
                // result for two matching objects.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
               }
            }
            // Only non-null deltas are stored, so a matching pair is recorded as visited with no
            // details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    // Returns the attribute deltas, or whatever AttributeEngine.add leaves after starting from
    // null when nothing is added.
    protected List<AttributeDelta> deltaAttributes(EHRuleSelectionByApplicabilityPeriod that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for TYPE_ID, both attributes are compared with the engines' default
        // algorithm.
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._ruleApplicabilityPeriod.delta(this._ruleApplicabilityPeriod, that._ruleApplicabilityPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._allVersions.delta(this._allVersions, that._allVersions, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives it; for example, a policy naming only allVersions ignores any
            // change to the period.
            if(classPolicy.containsAttribute(Attributes.ruleApplicabilityPeriod)) {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleApplicabilityPeriod);
               deltas = AttributeEngine.add(deltas, Engine.instance._ruleApplicabilityPeriod.delta(this._ruleApplicabilityPeriod, that._ruleApplicabilityPeriod, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.allVersions)) {
               TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allVersions);
               deltas = AttributeEngine.add(deltas, Engine.instance._allVersions.delta(this._allVersions, that._allVersions, algorithm, context));
            }
        }
        return deltas;
    }

    // Names the two attributes; the attribute engines and delta policies use these constants as
    // keys, and each constant reports support for any version.
    public enum Attributes implements  Versioned {
          ruleApplicabilityPeriod,
          allVersions;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine used by every instance method above; the two false arguments are
         * passed as isAbstract and isFinal.
         */
        public static final Engine instance = new Engine(EHRuleSelectionByApplicabilityPeriod.class, false,false);

        public AttributeEngine<Attributes> _ruleApplicabilityPeriod;
        public AttributeEngine<Attributes> _allVersions;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-contexts set is shared by both attribute engines, while each attribute
            // gets its own fresh maps of contextual engines and optionality, all left empty.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ruleApplicabilityPeriod = new AttributeEngine<Attributes>(Attributes.ruleApplicabilityPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // defaultEngine is reassigned, so allVersions uses an enum engine over StatusYesNo
            // rather than the class engine over Period.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _allVersions = new AttributeEngine<Attributes>(Attributes.allVersions, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        /**
         * Returns a fresh instance with both attributes null.
         */
        @Override
        public EHRuleSelectionByApplicabilityPeriod create() {
            return new EHRuleSelectionByApplicabilityPeriod();
        }
    }
}
