/*
 * Defines an arrival-procedure route item that holds three string designators, an array of
 * extracted points and a STAR unique id, and lets callers deep-copy, compare, validate and diff
 * it. Each of these operations first delegates to the RouteItemValue superclass and then handles
 * this class's five attributes in a fixed order, each through its own AttributeEngine held by the
 * singleton Engine. Validation and delta walks record visited objects in their context, so an
 * object reached again is not walked twice. The Attributes enum names the attributes for delta
 * policies, and Engine.initialise builds the per-attribute engines that the instance methods read
 * through Engine.instance.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Type-specific class for ArrivalProcedureItem.
 */
public class ArrivalProcedureItem extends RouteItemValue {


    private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by typeId, used as the key for looking up a delta policy and for
     * labelling validation errors, and compared against the other object's typeId when computing a
     * delta.
     */
    public static final String TYPE_ID = "_flight_shared_ArrivalProcedureItem";
    /**
     * A new item starts with all five attributes null; callers fill them through the setters.
     */
    public ArrivalProcedureItem() {
        super();
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass==ArrivalProcedureItem.class || invokerClass==ArrivalProcedureItem.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * ADES designator of the arrival procedure
     */
    private String _adesDesignator;

    /**
     * method for setting the value of adesDesignator attribute
     */
    public void setAdesDesignator(String adesDesignator) {
        _adesDesignator = adesDesignator;
    }

    /**
     * method for getting the value of adesDesignator attribute
     */
    public String getAdesDesignator() {
        return _adesDesignator;
    }

    /**
     * Arrival Procedure transformed into a list of points
     */
    private ExtractedPoint[] _extractedPointList;

    /**
     * method for setting the value of extractedPointList attribute
     */
    public void setExtractedPointList(ExtractedPoint[] extractedPointList) {
        // Stores the caller's array reference as is, so later changes to that array's elements are
        // seen by this item.
        _extractedPointList = extractedPointList;
    }

    /**
     * method for getting the value of extractedPointList attribute
     */
    public ExtractedPoint[] getExtractedPointList() {
        // Returns the stored array itself, not a copy, so a caller that changes its elements
        // changes this item.
        return _extractedPointList;
    }

    /**
     * ICAO designator of the arrival procedure.
     */
    private String _icaoDesignator;

    /**
     * method for setting the value of icaoDesignator attribute
     */
    public void setIcaoDesignator(String icaoDesignator) {
        _icaoDesignator = icaoDesignator;
    }

    /**
     * method for getting the value of icaoDesignator attribute
     */
    public String getIcaoDesignator() {
        return _icaoDesignator;
    }

    /**
     * ORGN designator of the arrival procedure
     */
    private String _orgnDesignator;

    /**
     * method for setting the value of orgnDesignator attribute
     */
    public void setOrgnDesignator(String orgnDesignator) {
        _orgnDesignator = orgnDesignator;
    }

    /**
     * method for getting the value of orgnDesignator attribute
     */
    public String getOrgnDesignator() {
        return _orgnDesignator;
    }

    /**
     * Unique id of the STAR
     */
    private EnvObjectUniqueId _starUniqueId;

    /**
     * method for setting the value of starUniqueId attribute
     */
    public void setStarUniqueId(EnvObjectUniqueId starUniqueId) {
        _starUniqueId = starUniqueId;
    }

    /**
     * method for getting the value of starUniqueId attribute
     */
    public EnvObjectUniqueId getStarUniqueId() {
        return _starUniqueId;
    }

    @Override
    public int hashCode() {
        // None of the five attributes of this class feed the hash, so items that differ only in
        // those attributes share a hash code.
        int code = super.hashCode();
        return code;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrivalProcedureItem copy() {
        // Starts a fresh copy walk with a new CopyContext for the IEM exchange model, so no copy
        // state carries over from earlier calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        // Identity short-circuits to true; otherwise the superclass comparison must succeed first.
        boolean result = (this == object);
        if (!result) {
            result = super.deepEquals(object, context);
            if (result && (object instanceof ArrivalProcedureItem)) {
                ArrivalProcedureItem other = (ArrivalProcedureItem) object;
                // The attributes are compared in declaration order through their attribute
                // engines, and && stops at the first attribute that differs, so later attributes
                // are not visited.
                result = (Engine.instance._adesDesignator.deepEquals(_adesDesignator, other._adesDesignator, context) &&
                        Engine.instance._extractedPointList.deepEquals(_extractedPointList, other._extractedPointList, context) &&
                        Engine.instance._icaoDesignator.deepEquals(_icaoDesignator, other._icaoDesignator, context) &&
                        Engine.instance._orgnDesignator.deepEquals(_orgnDesignator, other._orgnDesignator, context) &&
                        Engine.instance._starUniqueId.deepEquals(_starUniqueId, other._starUniqueId, context)
                );
            }
        }
        return result;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError validationError = null;
        // A result cached in the context is reused, so an object reachable from several places is
        // validated once per context.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validating means a reference chain that leads back
            // to this object takes the cached branch instead of recursing without end; the details
            // are stored only after validateClass returns.
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the superclass error with this class's attribute errors under TYPE_ID; no element
        // errors or contextual errors are produced here, so both are passed as null.
        ClassTypeValidationError validationError = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrors = validateAttributes(context, version);
        String[] emElementErrors = null;
        Map<String, List<ValidationError>> contextErrors = null;
        validationError = ClassTypeEngine.add(TYPE_ID,
                                              validationError,
                                              attributeValidationErrors,
                                              emElementErrors,
                                              contextErrors);
        return validationError;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and AttributeEngine.add accumulates each attribute's result in
        // turn, in the same attribute order used by deepEquals, deepCopy and deltaAttributes.
        List<AttributeValidationError> attributeValidationErrors = null;
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._adesDesignator.validate(_adesDesignator, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._extractedPointList.validate(_extractedPointList, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._icaoDesignator.validate(_icaoDesignator, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._orgnDesignator.validate(_orgnDesignator, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._starUniqueId.validate(_starUniqueId, context, version));
        return attributeValidationErrors;
    }

    @Override
    public ArrivalProcedureItem deepCopy(CopyContext context) {
        // A blank instance is created first and then filled, so the copy has this exact class even
        // when the superclass copies its own attributes into it.
        ArrivalProcedureItem copy = new ArrivalProcedureItem();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ArrivalProcedureItem copy, CopyContext context) {
        // Superclass attributes are copied before this class's own; each attribute goes through
        // its engine's deepCopy with the shared context, and the result is cast back to the field
        // type.
        super.deepCopyAttributes(copy, context);
        copy._adesDesignator = (String) Engine.instance._adesDesignator.deepCopy(_adesDesignator, context);
        copy._extractedPointList = (ExtractedPoint[]) Engine.instance._extractedPointList.deepCopy(_extractedPointList, context);
        copy._icaoDesignator = (String) Engine.instance._icaoDesignator.deepCopy(_icaoDesignator, context);
        copy._orgnDesignator = (String) Engine.instance._orgnDesignator.deepCopy(_orgnDesignator, context);
        copy._starUniqueId = (EnvObjectUniqueId) Engine.instance._starUniqueId.deepCopy(_starUniqueId, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair of objects by identity, so the same pair met again during
        // one delta walk is not compared twice.
        IdentityPair<ModelObject> visitPair = new IdentityPair<ModelObject>(this, object);

        if (context.wasVisited(visitPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(visitPair);
        } else {
            context.setVisited(visitPair);

            // A null other side gives a delta that reports only nullness: left FALSE for this
            // existing item and right TRUE for the missing one, with no attribute deltas.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else
            if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // Reached only when both sides report the same type id, which the cast below
                // depends on.
                List<AttributeDelta> deltaList = deltaAttributes((ArrivalProcedureItem) object, context);

                // When no attribute delta is reported, delta stays null, so the method returns
                // null for an item that shows no differences.
                if (deltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta attributeDeltas[] = new AttributeDelta[deltaList.size()];
                    deltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's visit details; the pair is marked
            // visited either way.
            if (delta != null)
                 context.setVisitedDetails(visitPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ArrivalProcedureItem object, DeltaContext context) {
        // Superclass attribute deltas come first, and this class's deltas are appended to that
        // list.
        List<AttributeDelta> deltaList = super.deltaAttributes(object, context);

        // A policy registered under TYPE_ID limits the delta to the attributes it names, each with
        // its own algorithm; with no policy, all five attributes are compared using their engines'
        // default delta.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (policy == null) {
            deltaList = AttributeEngine.add(deltaList, Engine.instance._adesDesignator.delta(_adesDesignator, object._adesDesignator, context));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._extractedPointList.delta(_extractedPointList, object._extractedPointList, context));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._icaoDesignator.delta(_icaoDesignator, object._icaoDesignator, context));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._orgnDesignator.delta(_orgnDesignator, object._orgnDesignator, context));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._starUniqueId.delta(_starUniqueId, object._starUniqueId, context));
        } else {
            // Attributes the policy does not name are skipped completely, so their changes do not
            // appear in the result.
            if (policy.containsAttribute(Attributes.adesDesignator)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.adesDesignator);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._adesDesignator.delta(_adesDesignator, object._adesDesignator, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.extractedPointList)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.extractedPointList);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._extractedPointList.delta(_extractedPointList, object._extractedPointList, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.icaoDesignator)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.icaoDesignator);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._icaoDesignator.delta(_icaoDesignator, object._icaoDesignator, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.orgnDesignator)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.orgnDesignator);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._orgnDesignator.delta(_orgnDesignator, object._orgnDesignator, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.starUniqueId)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.starUniqueId);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._starUniqueId.delta(_starUniqueId, object._starUniqueId, algorithm, context));
            }
        }

        return deltaList;
    }

    /**
     * Names the five attributes; the constants serve as keys for delta policies and identify each
     * AttributeEngine.
     */
    public static enum Attributes implements Versioned {
        adesDesignator, extractedPointList, icaoDesignator, orgnDesignator, starUniqueId;

        /**
         * Every attribute is reported as supported for any NMVersion, so no attribute is hidden by
         * version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

     /**
      * Holds, per attribute, the AttributeEngine that the instance methods use to compare, copy,
      * validate and diff that attribute.
      */
     public static class Engine extends RouteItemValue.Engine {

         /**
          * The single shared engine, built for ArrivalProcedureItem with both constructor flags
          * false; every instance method reaches the attribute engines through it.
          */
         public static final Engine instance =  new Engine(ArrivalProcedureItem.class, false, false);
         /**
          * The five attribute engine fields stay null until initialise assigns them.
          */
         public AttributeEngine<Attributes> _adesDesignator;
         public AttributeEngine<Attributes> _extractedPointList;
         public AttributeEngine<Attributes> _icaoDesignator;
         public AttributeEngine<Attributes> _orgnDesignator;
         public AttributeEngine<Attributes> _starUniqueId;

         protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
             super(type, isAbstract, isFinal);
         }

         protected void initialise() {
            // The superclass engines are set up first, then one AttributeEngine per attribute of
            // this class.
            super.initialise();
            // shared by all attribute engines of this type
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // The string attributes use a StringTypeEngine for IEM whose other settings are
                // all null or false.
                TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // The contextual type-engine and optionality maps are left empty, so each
                // attribute has only its default engine and presence.
                Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualTypeOptionality = new HashMap<ValidationContext, AttributePresence>();
                _adesDesignator = new AttributeEngine<Attributes>(Attributes.adesDesignator, true, 
                                                                                defaultTypeEngine, 
                                                                                contextualTypeEngines, 
                                                                                contextualTypeOptionality, 
                                                                                affectingContexts);
            }

            {
                // The point list is an array engine whose elements are handled by a
                // ClassTypeEngine built on ExtractedPoint's engine, so copy, compare and validate
                // reach into each element.
                TypeEngine defaultTypeEngine = new ArrayTypeEngine(null,  null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.ExtractedPoint.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualTypeOptionality = new HashMap<ValidationContext, AttributePresence>();
                _extractedPointList = new AttributeEngine<Attributes>(Attributes.extractedPointList, true, 
                                                                                defaultTypeEngine, 
                                                                                contextualTypeEngines, 
                                                                                contextualTypeOptionality, 
                                                                                affectingContexts);
            }

            {
                TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualTypeOptionality = new HashMap<ValidationContext, AttributePresence>();
                _icaoDesignator = new AttributeEngine<Attributes>(Attributes.icaoDesignator, true, 
                                                                                defaultTypeEngine, 
                                                                                contextualTypeEngines, 
                                                                                contextualTypeOptionality, 
                                                                                affectingContexts);
            }

            {
                TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualTypeOptionality = new HashMap<ValidationContext, AttributePresence>();
                _orgnDesignator = new AttributeEngine<Attributes>(Attributes.orgnDesignator, true, 
                                                                                defaultTypeEngine, 
                                                                                contextualTypeEngines, 
                                                                                contextualTypeOptionality, 
                                                                                affectingContexts);
            }

            {
                // The STAR id is handled by a ClassTypeEngine wrapping EnvObjectUniqueId's engine,
                // so it is treated as a nested model object rather than as a plain value.
                TypeEngine defaultTypeEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.EnvObjectUniqueId.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualTypeOptionality = new HashMap<ValidationContext, AttributePresence>();
                _starUniqueId = new AttributeEngine<Attributes>(Attributes.starUniqueId, true, 
                                                                                defaultTypeEngine, 
                                                                                contextualTypeEngines, 
                                                                                contextualTypeOptionality, 
                                                                                affectingContexts);
            }

         }

         @Override
         public ArrivalProcedureItem create() {
             return new ArrivalProcedureItem();
         }
     }
}
