/*
 * Defines a query model object whose only attribute of its own is an EHRuleSelection, together
 * with the engine that describes that attribute. Copying, equality, validation and delta calls
 * each let the superclass handle its part first, then pass the selection criteria to the attribute
 * engine held on the shared Engine.instance. Validation and delta results are cached in the
 * context the caller passes in, keyed by this object or by an identity pair, so a repeat visit in
 * the same pass reuses the first result. When a delta policy is registered under this type's id,
 * it decides whether the selection criteria are compared and with which algorithm.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqEHRules extends Query {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the key for looking up this class's delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqEHRules";

    private EHRuleSelection _selectionCriteria;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself is its delta identity, so no attribute value takes part in
        // identifying it.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Gives TYPE_ID when asked on behalf of this class or its direct superclass, Query; any
        // other invoker class is resolved by the superclass implementation.
        return invokerClass == DbqEHRules.class || invokerClass == DbqEHRules.class.getSuperclass() ? TYPE_ID
            : super.typeId(invokerClass);
    }

    public DbqEHRules() {
        super();
    }

    public void setSelectionCriteria(EHRuleSelection _selectionCriteria) {
        this._selectionCriteria = _selectionCriteria;
    }

    public EHRuleSelection getSelectionCriteria() {
        return _selectionCriteria;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so the selection criteria never change the hash code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqEHRules copy() {
        // Each call builds a new CopyContext for the IEM exchange model and hands it to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Identical references count as equal at once; otherwise the superclass state must match
        // and the other object must be a DbqEHRules before the selection criteria are compared
        // through the attribute engine with the same context.
        if (!equals && super.deepEquals(o, context) && o instanceof DbqEHRules) {
            DbqEHRules that = (DbqEHRules) o;
            equals = Engine.instance._selectionCriteria.deepEquals(this._selectionCriteria,
                    that._selectionCriteria, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its validation runs, so a reentrant call for the
            // same object during that validation takes the cached branch instead of recursing
            // again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later calls with this context return
            // it without validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        // No element-level or extra validation errors are produced at this level, so both are
        // passed as null and the result combines only the superclass error with the attribute
        // errors.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and is replaced by whatever AttributeEngine.add returns, so it
        // can still be null when returned.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._selectionCriteria.validate(this._selectionCriteria, context, version));
        return errors;
    }

    @Override
    public DbqEHRules deepCopy(CopyContext context) {
        // deepCopyAttributes fills the new instance, copying superclass attributes first and then
        // this class's own.
        DbqEHRules copy = new DbqEHRules();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqEHRules copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The attribute engine copies the selection criteria using the caller's context; the cast
        // expects it to return an EHRuleSelection.
        copy._selectionCriteria = (EHRuleSelection) Engine.instance._selectionCriteria.deepCopy(this._selectionCriteria,context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Deltas are cached per pair of this object and the other, so the same comparison inside
        // one context is computed only once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // The other object is null, record a null delta.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object, which is present; right is the other object, which is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // The delta type ids are different, identify the fact.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // We have two non-null objects of the same type, compare their attributes
                // up the inheritance hierarchy.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqEHRules)o, context);
                // A null list means no attribute produced a delta, so the result stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; a pair with no differences is marked
            // visited but gets no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqEHRules that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Superclass attribute deltas are collected first by the super call; the policy looked up
        // here governs only this class's own attribute.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy, the selection criteria are always compared, using the delta overload
            // that takes no algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._selectionCriteria.delta(this._selectionCriteria, that._selectionCriteria, context));
        }
        else {
            // With a policy, the selection criteria are compared only if the policy lists them,
            // and then with the algorithm the policy supplies; otherwise they add nothing to the
            // delta.
            if (classPolicy.containsAttribute(Attributes.selectionCriteria)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectionCriteria);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectionCriteria.delta(this._selectionCriteria, that._selectionCriteria, algorithm, context));
            }
        }
        return deltas;
    }

    public enum Attributes implements Versioned {
        
        // Attribute IDs for class DbqEHRules
        
        selectionCriteria,
        ;
        
        public boolean isSupportedBy(NMVersion version) {
            // Every constant is reported as supported for any NMVersion.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    public static class Engine extends Query.Engine {
        /**
         * The one engine shared by all instances; initialise() assigns its attribute engine field.
         */
        public static final Engine instance = new Engine(DbqEHRules.class, false, false);
        
        // Attribute engines for class atfcm.DbqEHRules
        
        public AttributeEngine<Attributes> _selectionCriteria;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The selection criteria go through a union type engine built over EHRuleSelection's
            // engine, and the contextual maps and affecting-context set are passed in empty.
            TypeEngine defaultEngine = new UnionTypeEngine(EHRuleSelection.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _selectionCriteria = new AttributeEngine<Attributes>(Attributes.selectionCriteria, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        @Override
        public DbqEHRules create() {
            // Factory that returns a new, empty DbqEHRules.
            return new DbqEHRules();
        }
    }
}
