/*
 * Models query parameters that add a business-id pattern and a names pattern to the attributes
 * inherited from QueryParameters, with deep equality, deep copy, validation and delta computation
 * for them. Each of these operations runs the parent's version first, then handles the two local
 * string fields through the matching AttributeEngine held by the singleton Engine.instance. The
 * per-field calls dereference those engines, so they rely on Engine.initialise having already
 * built them. validate and delta record what they have visited in the context they are given, so
 * reaching the same object or pair again returns the recorded details instead of repeating the
 * work.
 */
package selveria.cfmu.cua.domain.env.vs;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VsQueryParameters extends QueryParameters {

    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and also used as the key when looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_env_vs_VsQueryParameters";

    @Override
    public String typeId() {return TYPE_ID;}

    /**
     * These constants name attributes for the attribute engines and delta policies, and each one
     * reports that it is supported by any version passed in.
     */
    public enum Attributes implements Versioned {
        referencePeriod, businessIdPattern, namesPattern;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    private String _businessIdPattern;
    private String _namesPattern;
    /**
     * The object itself serves as its delta identity, so it is matched by instance rather than by
     * any field value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked for this class or its direct superclass and defers to the parent
     * otherwise; for example, passing QueryParameters.class yields TYPE_ID here.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == VsQueryParameters.class
                ||
               invokerClass == VsQueryParameters.class.getSuperclass()
               ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setBusinessIdPattern(String businessIdPattern) {
        _businessIdPattern = businessIdPattern;
    }

    public String getBusinessIdPattern() {
        return _businessIdPattern;
    }

    public void setNamesPattern(String namesPattern) {
        _namesPattern = namesPattern;
    }

    public String getNamesPattern() {
        return _namesPattern;
    }

    /**
     * Only the parent's hash is used, so two objects that differ only in their patterns get the
     * same hash code.
     */
    public int hashCode() {
        int hashCode = super.hashCode();
        return hashCode;
    }

    /**
     * Each call builds a new CopyContext for the IEM exchange model, so separate calls share no
     * copy state.
     */
    public VsQueryParameters copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // The same instance is equal at once; otherwise the inherited attributes must match and
        // obj must be a VsQueryParameters before the two patterns are compared through their
        // engines.
        boolean equal = this == obj;
        if (!equal && super.deepEquals(obj, context) && obj instanceof VsQueryParameters) {
            VsQueryParameters _vsQueryParameters = (VsQueryParameters) obj;
            equal = Engine.instance._businessIdPattern.deepEquals(_businessIdPattern, _vsQueryParameters._businessIdPattern, context) &&
                    Engine.instance._namesPattern.deepEquals(_namesPattern, _vsQueryParameters._namesPattern, context);
        }
        return equal;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError details = null;
        // A visit seen before returns the details recorded for it, which stops a cycle in the
        // object graph from validating this object over and over.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validateClass runs means that a path leading back here
            // during validation takes the cached branch instead of recursing.
            context.setVisited(this);
            details = validateClass(context, version);
            context.setVisitedDetails(this, details);
        }
        return details;

    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError details;
        details = super.validateClass(context, version);
        List<AttributeValidationError> attrDetails = validateAttributes(context,version);
        String[] emElementErrors = null;
        Map<String, List<ValidationError>> roleDetails = null;

        // This class reports no element or role errors, so only the parent's result and the
        // attribute errors are merged under this type id.
        details = ClassTypeEngine.add(typeId(), details, attrDetails, emElementErrors, roleDetails);
        return details;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> details = null;
        // Each attribute engine checks its own field for this context and version, and
        // AttributeEngine.add folds the result into the running list.
        details = AttributeEngine.add(details, Engine.instance._businessIdPattern.validate(_businessIdPattern, context, version));
        details = AttributeEngine.add(details, Engine.instance._namesPattern.validate(_namesPattern, context, version));
        return details;
    }

    public VsQueryParameters deepCopy(CopyContext context) {
        VsQueryParameters vsQueryParameters = new VsQueryParameters();
        deepCopyAttributes(vsQueryParameters, context);
        return vsQueryParameters;
    }

    /**
     * The parent fills the inherited fields of the target first; each pattern is then copied
     * through its engine and cast back to String.
     */
    protected void deepCopyAttributes(VsQueryParameters vsQueryParameters, CopyContext context) {
        super.deepCopyAttributes(vsQueryParameters, context);
        vsQueryParameters._businessIdPattern = (String) Engine.instance._businessIdPattern.deepCopy(_businessIdPattern, context);
        vsQueryParameters._namesPattern = (String) Engine.instance._namesPattern.deepCopy(_namesPattern, context);
    }

    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta details = null;
        // The pair keys the visited records, so this pair is computed once for each DeltaContext,
        // but only when it produced details.
        IdentityPair<ModelObject> pair = new IdentityPair(this, other);
        if(context.wasVisited(pair)) {
            details = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null other yields only a null delta, with left FALSE and right TRUE, and no
            // attribute comparison.
            if (other == null) {
                details = new ClassTypeDelta();
                BooleanTypeDelta delta = new BooleanTypeDelta();
                delta.setLeft(Boolean.FALSE);
                delta.setRight(Boolean.TRUE);
                details.setNullDelta(delta);
            } else if (!typeId().equals(other.typeId())) {
                details = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                details.setTypeIdDelta(typeIdDelta);
            } else {
                VsQueryParameters that = (VsQueryParameters) other;
                List<AttributeDelta> attributeDeltas = deltaAttributes(that, context);
                // A null list means no attribute differed, so details stays null and the method
                // returns null for objects that match.
                if (attributeDeltas != null) {
                    details = new ClassTypeDelta();
                    details.setTypeId(typeId());
                    AttributeDelta[] attributeDetails = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attributeDetails);
                    details.setAttributeDeltas(attributeDetails);
                }
            }

            // Only non-null results are recorded, so a pair found equal is compared again if it is
            // reached once more.
            if (details != null) {
                context.setVisitedDetails(pair, details);
            }
        }
        return details;
    }

    protected List<AttributeDelta> deltaAttributes(VsQueryParameters that, DeltaContext context) {
        // Deltas for the inherited attributes come first in the list and the two local ones are
        // appended after them.
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy for this type, both patterns are compared with the engines' default
        // delta.
        if (classPolicy == null) {
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._businessIdPattern.delta(_businessIdPattern, that._businessIdPattern, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._namesPattern.delta(_namesPattern, that._namesPattern, context));
        } else {
			// With a policy, an attribute is compared only if the policy names it, using the
			// algorithm the policy gives for it; an attribute the policy leaves out is skipped.
			if (classPolicy.containsAttribute(Attributes.businessIdPattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessIdPattern);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._businessIdPattern.delta(_businessIdPattern, that._businessIdPattern, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.namesPattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namesPattern);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._namesPattern.delta(_namesPattern, that._namesPattern, algorithm, context));
			}

        }
        return attributeDeltas;
    }
    /**
     * Holds one AttributeEngine for each local field and is shared by every instance through the
     * static instance field.
     */
    public static class Engine extends QueryParameters.Engine {

		/**
		 * Created when the class is initialised, for VsQueryParameters, marked neither abstract
		 * nor final.
		 */
		public static final Engine instance = new Engine(VsQueryParameters.class, false, false);
        public AttributeEngine<Attributes> _businessIdPattern;
        public AttributeEngine<Attributes> _namesPattern;

        protected Engine(Class<?> type, boolean _abstract, boolean _final) {
            super(type, _abstract, _final);
        }

        protected void initialise() {
            // Running the parent's initialise first sets up the inherited attribute engines before
            // the two local ones are built.
            super.initialise();
            // both attribute engines share the same set of affecting contexts
            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            {
                // Each attribute gets its own default string engine for the IEM model, and its
                // contextual engine and optionality maps are left empty here.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _businessIdPattern = new AttributeEngine<Attributes>(Attributes.businessIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _namesPattern = new AttributeEngine<Attributes>(Attributes.namesPattern, true, defaultEngine, contextualEngines, contextualOptionality, contexts);
            }
        }

        /**
         * Returns a new instance with both patterns unset.
         */
        public VsQueryParameters create() {
            return new VsQueryParameters();
        }
    }

}
