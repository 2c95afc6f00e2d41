/*
 * Holds a list of attribute-name strings as an exchange-model class and implements equality,
 * validation, deep copy and delta computation for it. Each of these operations hands the list to
 * the shared AttributeEngine held in the static Engine singleton, which wraps a list-of-strings
 * type engine. Validation and delta record each object or object pair in the context they are
 * given, so a second visit returns the stored result. The no-argument overloads build a fresh IEM
 * context and, where needed, fall back to CURRENT_VERSION.
 */
package selveria.cfmu.adr.iem.castar;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public final class ReportComparisonFilter implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Type ID for ReportComparisonFilter.
     */
    public static final String TYPE_ID = "adr_castar_ReportComparisonFilter";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Retrieves the delta identity of the object, which is the object itself.
     * @return this
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Ignores invokerClass and returns the same type ID whatever class asks.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * List of attribute names on which the filter logic is applied.
     */
    private List<String> _attributes;

    /**
     * Stores the caller's list reference as given, so later changes to that list are seen by this
     * filter.
     */
    public void setAttributes(List<String> _attributes) {
        this._attributes = _attributes;
    }

    public List<String> getAttributes() {
        return _attributes;
    }

    /**
     * Leaves _attributes null until setAttributes or a deep copy fills it.
     */
    public ReportComparisonFilter()
    {
        
    }

    /**
     * Returns the same value for every instance, so any two objects that deepEquals treats as
     * equal share a hash code.
     */
    @Override
    public int hashCode()
    {
       int code = 0;
       
       return code;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
        // comparison runs in a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context from the DEFAULT validation context and the given role, then validates
        // against the supplied version.
        return validate((ValidateContext)new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public ReportComparisonFilter copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is equal at once; another object must be a ReportComparisonFilter and
        // have an attribute list that the engine judges deep-equal.
        boolean equals = (this == o);
        if (!equals && (o instanceof ReportComparisonFilter)) {
            ReportComparisonFilter that = (ReportComparisonFilter) o;
            equals = Engine.instance._attributes.deepEquals(this._attributes, that._attributes, context);
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // A second visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validateClass runs means a nested visit back to this
            // object takes the stored branch rather than recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy accepts every version here, so error stays null and only attribute errors
        // can produce a result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // The class adds no element-level or per-context errors of its own, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts with no list and lets AttributeEngine.add merge in whatever the attribute engine
        // reports.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors,
                Engine.instance._attributes.validate(_attributes, context, version));
        
        return errors;
    }
    
    public ReportComparisonFilter deepCopy(CopyContext context) {
        // The copy starts with a null list, and deepCopyAttributes then fills it from the engine.
        ReportComparisonFilter copy = new ReportComparisonFilter();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(ReportComparisonFilter copy, CopyContext context) {
        // The engine returns a plain object, so the raw List cast is needed to assign it back to
        // the typed field.
        copy._attributes = (List) Engine.instance._attributes.deepCopy(this._attributes, context);
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Pairs are keyed by both sides, so the same left object compared with two different right
        // objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Worked case: this filter compared with null gives a null delta with left FALSE,
            // meaning this side is not null, and right TRUE, meaning the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is safe here because the type IDs matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReportComparisonFilter)o, context);

                // A null list means no attribute differs, so delta stays null and null is returned
                // to signal that the objects are equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is stored as the pair's details; an identical pair is marked
            // visited but has nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(ReportComparisonFilter that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // Three cases follow: with no policy for this type, the list is compared with the engine's
        // default algorithm; with a policy that names the attribute, its algorithm is used; with a
        // policy that omits the attribute, it is skipped and null is returned.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._attributes.delta(this._attributes, that._attributes, context));
        } else if (classPolicy.containsAttribute(Attributes.attributes)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.attributes);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._attributes.delta(this._attributes, that._attributes, algorithm, context));
        }
        return deltas;
    }
    
    /**
     * Every version is accepted, so validateClass never reports this class as unsupported.
     */
    public boolean isSupportedBy(NMVersion version) 
    {
        return true;
    }
    
    /**
     * List of supported attributes for class.
     */
    public enum Attributes implements Versioned
    {
        /**
         * List of attribute names on which the filter logic is applied.
         */
        attributes;
        
        /**
         * The single attribute is accepted in every version.
         */
        public boolean isSupportedBy(NMVersion version) 
        {
            return true;
        }
    }
    
    /**
     * Engine for class type.
     */
    public static final class Engine extends ClassEngine
    {
        /**
         * Shared singleton through which every instance reaches its attribute engine; it is built
         * as a non-abstract, final class engine.
         */
        public static final Engine instance = new Engine(ReportComparisonFilter.class, false, true);

        /**
         * Null until initialise assigns it, so any method that goes through
         * Engine.instance._attributes needs initialise to have run first.
         */
        public AttributeEngine<Attributes> _attributes;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // The affecting contexts and both contextual maps stay empty, so the default
            // list-of-strings engine and its default presence rule apply in every validation
            // context.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();    
            TypeEngine defaultEngine =
                    new ListTypeEngine(
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            new StringTypeEngine(ExchangeModelType.IEM,
                                    null,
                                    null,
                                    false,
                                    false,
                                    null,
                                    null));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _attributes =
                    new AttributeEngine<Attributes>(
                            Attributes.attributes,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
        }

        /**
         * Returns a fresh instance whose attribute list is still null.
         */
        public ReportComparisonFilter create()
        {
            return new ReportComparisonFilter();
        }                
    }
}
