/*
 * Represents an update to the state of a TP aircraft type restriction, adding a flow condition, a
 * flow routing and a restriction type to what RestrictionStateUpdate already carries. Equality,
 * validation, deep copy and delta each call the superclass first and then handle the three added
 * attributes through the AttributeEngine fields of the singleton Engine. Those engine fields are
 * assigned in Engine.initialise(), so these operations depend on it having run. Validation and
 * delta record each visited object or pair in the passed context, so a repeat visit within one
 * context reuses the stored result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionTpFlowCondition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>TP aircraft type restriction state update, inherits from RestrictionStateUpdate.
 *    This update allows updating a State of a TP aircraft type restriction.<br>
 * </p>
 * <p>
 * Exchange Model
 */
public class TpAircraftTypeRestrictionStateUpdate extends RestrictionStateUpdate {
    
    @SuppressWarnings("javadoc")
    private static final long serialVersionUID = 1L;
    
    /**
     * Type Id.
     */
    public static final String TYPE_ID = "_env_update_rs_TpAircraftTypeRestrictionStateUpdate";
    
    /**
     * @return the typeId
     */
    @Override
    public String typeId() {
        // This constant is what delta compares against the other object's typeId, and it is also
        // the key deltaAttributes uses to look up a ClassDeltaPolicy.
        return TYPE_ID;
    }
    
    /**
     * The instance itself is returned as its delta identity, rather than a key built from its
     * attribute values.
     */
    @Override
    public Object deltaId() {
        return this;
    }
    
    /**
     * Resolves the type id on behalf of a caller class, so that code in RestrictionStateUpdate
     * also gets this subclass's id for this object.
     */
    @Override
    public String typeId(final Class<?> iInvokerClass) {
        String lTypeId;
        // Matches this class or its direct superclass only. For example,
        // RestrictionStateUpdate.class yields TYPE_ID, while any class higher up the hierarchy is
        // passed on to the superclass's own resolution.
        if ((iInvokerClass == TpAircraftTypeRestrictionStateUpdate.class) ||
                (iInvokerClass == TpAircraftTypeRestrictionStateUpdate.class.getSuperclass())) {
            lTypeId = TYPE_ID;
        } else {
            lTypeId = super.typeId(iInvokerClass);
        }
        
        return lTypeId;
    }
    
    
    /** Flow condition. */
    private RestrictionTpFlowCondition _condition;
    
    /**
     * Sets the value of condition
     * 
     * @param val
     *            value to set
     */
    public void setCondition(final RestrictionTpFlowCondition val) {
        this._condition = val;
    }
    
    /**
     * Returns the value of condition
     * 
     * @return val value
     */
    public RestrictionTpFlowCondition getCondition() {
        return this._condition;
    }
    
    /** Flow routing. */
    private FlowRouting _routing;
    
    /**
     * Sets the value of routing
     * 
     * @param val
     *            value to set
     */
    public void setRouting(final FlowRouting val) {
        this._routing = val;
    }
    
    /**
     * Returns the value of routing
     * 
     * @return val value
     */
    public FlowRouting getRouting() {
        return this._routing;
    }
    
    
    /** Restriction type. */
    private RestrictionType _restrictionType;
    
    /**
     * Sets the value of restrictionType
     * 
     * @param val
     *            value to set
     */
    public void setRestrictionType(final RestrictionType val) {
        this._restrictionType = val;
    }
    
    /**
     * Returns the value of restrictionType
     * 
     * @return val value
     */
    public RestrictionType getRestrictionType() {
        return this._restrictionType;
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so the three attributes declared in this class do not
        // change the hash value.
        int lHash = super.hashCode();
        return lHash;
    }
    
    /**
     * {@inheritDoc}
     */
    public TpAircraftTypeRestrictionStateUpdate copy() {
        // A new IEM copy context is created on each call, so two separate copy() calls share no
        // copy state with each other.
        return (TpAircraftTypeRestrictionStateUpdate) this.deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(final ComplexModelObject iComplexModelObj,
                              final EqualsContext iCtxt) {
        
        // Identity short-circuits to true, and then neither the superclass nor the attribute
        // comparisons run.
        boolean lEquals = (this == iComplexModelObj);
        
        // Inherited attributes are compared first; if they differ, the result stays false and this
        // class's attributes are never inspected.
        if ((lEquals == false) && (super.deepEquals(iComplexModelObj, iCtxt) == true)) {
            // An object that passes the superclass check but is not of this class still compares
            // as unequal.
            if (iComplexModelObj instanceof TpAircraftTypeRestrictionStateUpdate)  {
                TpAircraftTypeRestrictionStateUpdate lThat = (TpAircraftTypeRestrictionStateUpdate) iComplexModelObj;
                // Each attribute is compared through its engine using the same context. Because
                // the checks are joined with &&, the first mismatch (for example on _condition)
                // skips the routing and restriction type comparisons.
                lEquals = (Engine.instance._condition.deepEquals(_condition,
                    lThat._condition, iCtxt) &&
                    Engine.instance._routing.deepEquals(_routing,
                        lThat._routing, iCtxt) &&
                    Engine.instance._restrictionType.deepEquals(_restrictionType,
                        lThat._restrictionType, iCtxt)
                    );
            }
        }
        
        return lEquals;
    }
    
    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(final ValidateContext iCtxt,
                                             final NMVersion iNMVersion) {
        ClassTypeValidationError lCTVE = null;
        
        // A second validation of the same object within one context returns the stored error
        // instead of validating it again.
        if (iCtxt.wasVisited(this)) {
            lCTVE = (ClassTypeValidationError) iCtxt.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a re-entrant call on this object
            // during its own validation takes the visited branch rather than recursing again.
            iCtxt.setVisited(this);
            lCTVE = validateClass(iCtxt, iNMVersion);
            // The result, including null, is stored so that later visits can read it back.
            iCtxt.setVisitedDetails(this, lCTVE);
        }
        return lCTVE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext iCtxt,
                                                     final NMVersion iNMVersion) {
        // Inherited errors are gathered first and then merged with this class's attribute errors
        // under this type id.
        ClassTypeValidationError lCTVE = super.validateClass(iCtxt, iNMVersion);
        List<AttributeValidationError> lAVEs = validateAttributes(iCtxt, iNMVersion);
        // This class adds no extra message strings or error maps, so both are passed as null.
        String[] lEMEs = null;
        Map<String, List<ValidationError>> lMVEs = null;
        
        return ClassTypeEngine.add(typeId(), lCTVE, lAVEs, lEMEs, lMVEs);
    }
    
    /**
     * Validates this class's attributes.
     *
     * @param iCtxt
     *            the context to use
     * @param iNMVersion
     *            the target version
     * @return the collection of validation errors that were detected; null
     *         otherwise
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext iCtxt,
                                                              final NMVersion iNMVersion) {
        // The list starts as null and is passed through AttributeEngine.add once per attribute, so
        // it can stay null when none of the three attributes reports an error.
        List<AttributeValidationError> lAVEs = null;
        lAVEs = AttributeEngine.add(lAVEs, Engine.instance._condition.validate(_condition, iCtxt, iNMVersion));
        lAVEs = AttributeEngine.add(lAVEs, Engine.instance._routing.validate(_routing, iCtxt, iNMVersion));
        lAVEs = AttributeEngine.add(lAVEs, Engine.instance._restrictionType.validate(_restrictionType, iCtxt, iNMVersion));
        return lAVEs;
    }
    
    /**
     * {@inheritDoc}
     */
    public TpAircraftTypeRestrictionStateUpdate deepCopy(final CopyContext iCtxt) {
        // Creates a bare instance and fills it through deepCopyAttributes, so that copying of
        // inherited and own attributes stays in one chain.
        TpAircraftTypeRestrictionStateUpdate lCopy = new TpAircraftTypeRestrictionStateUpdate();
        
        deepCopyAttributes(lCopy, iCtxt);
        return lCopy;
    }
    
    /**
     * Creates and returns a deep copy of the class attributes to the specified
     * instance.
     *
     * @param iCopy
     *            the instance where attributes will be copied to
     * @param iCtxt
     *            the context to use
     */
    protected void deepCopyAttributes(final TpAircraftTypeRestrictionStateUpdate iCopy, final CopyContext iCtxt) {
        // Inherited attributes are copied first; this class's three attributes are then copied
        // through their engines with the same context.
        super.deepCopyAttributes(iCopy, iCtxt);
        // The engine's deepCopy result is cast back to the field's type before it is assigned.
        iCopy._condition = (RestrictionTpFlowCondition) Engine.instance._condition.deepCopy(_condition, iCtxt);
        iCopy._routing = (FlowRouting) Engine.instance._routing.deepCopy(_routing, iCtxt);
        iCopy._restrictionType = (RestrictionType) Engine.instance._restrictionType.deepCopy(_restrictionType, iCtxt);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(final ModelObject iModelObj, final DeltaContext iCtxt) {
        ClassTypeDelta lDelta = null;
        // The visited key is the pair (this, other) by identity, so comparing the same left object
        // with a different right object is tracked separately.
        IdentityPair<ModelObject> lPair = new IdentityPair<ModelObject>(this, iModelObj);
        
        if (iCtxt.wasVisited(lPair)) {
            lDelta = (ClassTypeDelta) iCtxt.getVisitedDetails(lPair);
        } else {
            // The pair is marked before any attributes are compared, so a nested delta that
            // reaches this same pair again takes the visited branch.
            iCtxt.setVisited(lPair);
            
            // does right version exists
            if (iModelObj == null) {
                // A missing right-hand object gives a delta whose null flag goes from false on the
                // left to true on the right, and no attributes are compared.
                lDelta = new ClassTypeDelta();
                
                // set the value of null
                BooleanTypeDelta lNullDelta = new BooleanTypeDelta();
                lNullDelta.setLeft(Boolean.FALSE);
                lNullDelta.setRight(Boolean.TRUE);
                lDelta.setNullDelta(lNullDelta);
                
            } else if (!this.typeId().equals(iModelObj.typeId())) {
                // When the type ids differ, only the id change is recorded. For example, comparing
                // against a SsrRestrictionUpdate gives left
                // "_env_update_rs_TpAircraftTypeRestrictionStateUpdate" and right
                // "_env_update_rs_SsrRestrictionUpdate".
                lDelta = new ClassTypeDelta();
                
                // set the value of typeId
                StringTypeDelta lTypeIdDelta = new StringTypeDelta();
                lTypeIdDelta.setLeft(this.typeId());
                lTypeIdDelta.setRight(iModelObj.typeId());
                lDelta.setTypeIdDelta(lTypeIdDelta);
                
            } else {
                // The cast holds because the type ids were found equal in the branch above.
                List<AttributeDelta> lADList = deltaAttributes(
                    (TpAircraftTypeRestrictionStateUpdate) iModelObj, iCtxt);
                
                // A null list means no attribute differs, so lDelta stays null and the method
                // returns null for equal objects.
                if (lADList != null) {
                    lDelta = new ClassTypeDelta();
                    lDelta.setTypeId(this.typeId());
                    
                    AttributeDelta[] lADArray = new AttributeDelta[lADList.size()];
                    lADList.toArray(lADArray);
                    
                    lDelta.setAttributeDeltas(lADArray);
                }
            }
            
            // Only non-null deltas are stored, so a pair with no differences is marked as visited
            // but has no details saved.
            if (lDelta != null) {
                iCtxt.setVisitedDetails(lPair, lDelta);
            }
        }
        return lDelta;
    }
    
    
    /**
     * Delta the attributes of this and that.
     *
     * @param iRight
     *            the right TpAircraftTypeRestrictionStateUpdate
     * @param iCtxt
     *            the delta context to use
     * @return List&lt;AttributeDelta&gt; the found attribute
     *         deltas, null if there were no differences
     */
    protected List<AttributeDelta> deltaAttributes(final TpAircraftTypeRestrictionStateUpdate iRight,
                                                   final DeltaContext iCtxt) {
        // Inherited attribute deltas come first; the policy registered under this class's TYPE_ID
        // then decides how this class's three attributes are compared.
        List<AttributeDelta> lADList = super.deltaAttributes(iRight, iCtxt);
        ClassDeltaPolicy lCDPolicy =
            iCtxt.getPolicy(TYPE_ID);
        
        // With no policy, all three attributes are compared using each engine's default delta.
        if (lCDPolicy == null) {
            lADList = AttributeEngine.add(lADList, 
                Engine.instance._condition.delta(_condition,
                    iRight._condition, iCtxt));
            lADList = AttributeEngine.add(lADList, 
                Engine.instance._routing.delta(_routing,
                    iRight._routing, iCtxt));
            lADList = AttributeEngine.add(lADList, 
                Engine.instance._restrictionType.delta(_restrictionType,
                    iRight._restrictionType, iCtxt));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives for it. For example, a policy listing only routing means that
            // condition and restriction type changes are not reported.
            if (lCDPolicy.containsAttribute(Attributes.condition)) {
                TypeDeltaAlgorithm alg =
                    lCDPolicy.getTypeDeltaAlgorithm(Attributes.condition);
                lADList = AttributeEngine.add(lADList, 
                    Engine.instance._condition.delta(_condition,
                        iRight._condition, alg, iCtxt));
            }
            if (lCDPolicy.containsAttribute(Attributes.routing)) {
                TypeDeltaAlgorithm alg =
                    lCDPolicy.getTypeDeltaAlgorithm(Attributes.routing);
                lADList = AttributeEngine.add(lADList, 
                    Engine.instance._routing.delta(_routing,
                        iRight._routing, alg, iCtxt));
            }
            if (lCDPolicy.containsAttribute(Attributes.restrictionType)) {
                TypeDeltaAlgorithm alg =
                    lCDPolicy.getTypeDeltaAlgorithm(Attributes.restrictionType);
                lADList = AttributeEngine.add(lADList, 
                    Engine.instance._restrictionType.delta(_restrictionType,
                        iRight._restrictionType, alg, iCtxt));
            }
        }
        return lADList;
    }
    
    /**
     * @domain.included
     */
    public enum Attributes implements Versioned {
        /**
         * Period
         */
        period,
        
        /**
         * Operational Goal
         */
        operationalGoal,
        
        /**
         * restrictionDescription
         */
        textualDescription,

        /**
         * enabled
         */
        enabled,

        /**
         * during applicability
         */
        duringApplicability,

        /**
         * event applicabilities
         */
        eventApplicabilities,

        /**
         * externally available
         */
        externallyAvailable,
        
        /**
         * Airborne only
         */
        airborneOnly,
        
        /**
         * isAutoDSTChangeEnabled
         */
        isAutoDSTChangeEnabled,
        /** dependent applicability */
        dependentApplicability,

        /** dependent applicability to remove */
        removeDependentApplicability,

        /** flow condition */
        condition,
        
        /** flow routing */
        routing,
        
        /** restriction type */
        restrictionType;
        
        /**
         * @return always true, to be supported by all versions
         */
        public boolean isSupportedBy(final NMVersion iVersion) {
            // Every attribute constant is reported as supported for any version passed in.
            return true;
        }
    }
    
    /**
     * Always true, to be supported by all versions
     * @param iVersion
     *            the {@link NMVersion} version to check
     * @return always true, to be supported by all versions
     */
    public boolean isSupportedBy(final NMVersion iVersion) {
        // The type itself is reported as supported for any version passed in.
        return true;
    }
    
    /**
     * Inner class providing specific and customisable behaviour for type.
     */
    public static class Engine extends RestrictionStateUpdate.Engine {
        /**
         * the only instance
         */
        public static final Engine instance = new Engine(TpAircraftTypeRestrictionStateUpdate.class, false, false);
        
        /**
         * @see selveria.cfmu.cua.domain.env.update.rs.TpAircraftTypeRestrictionStateUpdate#getCondition
         */
        public AttributeEngine<Attributes> _condition;
        
        /**
         * @see selveria.cfmu.cua.domain.env.update.rs.TpAircraftTypeRestrictionStateUpdate#getRouting
         */
        public AttributeEngine<Attributes> _routing;
        
        /**
         * @see selveria.cfmu.cua.domain.env.update.rs.TpAircraftTypeRestrictionStateUpdate#getRestrictionType
         */
        public AttributeEngine<Attributes> _restrictionType;
        
        /**
         * Constructor.
         *
         * @param iType
         *            the class associated with this type
         * @param isAbstractFlag
         *            whether the type is abstract
         * @param isFinalFlag
         *            whether the type is final
         */
        protected Engine(final Class<?> iType, final boolean isAbstractFlag, final boolean isFinalFlag) {
            // Passes the class and flags on to the superclass engine; the attribute engines are
            // built later, in initialise().
            super(iType, isAbstractFlag, isFinalFlag);
        }
        
        /**
         * initialises the type
         */
        @Override
        protected void initialise() {
            // The superclass is initialised first so that inherited attribute engines exist before
            // this class's three are added.
            super.initialise();
            
            // A single set instance is shared by all three attribute engines, while each engine
            // gets its own new, empty contextual maps.
            HashSet<ValidationContext> lAffectingContexts = new HashSet<ValidationContext>();
            TypeEngine lDefaultEngine;
            Map<ValidationContext, TypeEngine> lContextualEngines;
            Map<ValidationContext, AttributePresence> lContextualOptionality;
            
            // The condition attribute is handled as a class type, with its nested behaviour
            // supplied by RestrictionTpFlowCondition's engine.
            lDefaultEngine = new ClassTypeEngine(RestrictionTpFlowCondition.Engine.instance);
            lContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            lContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _condition =
                new AttributeEngine<Attributes>(Attributes.condition,
                    true, lDefaultEngine, lContextualEngines, lContextualOptionality, lAffectingContexts);
        
            // The routing attribute is also handled as a class type, backed by FlowRouting's
            // engine.
            lDefaultEngine = new ClassTypeEngine(FlowRouting.Engine.instance);
            lContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            lContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _routing =
                new AttributeEngine<Attributes>(Attributes.routing,
                    true, lDefaultEngine, lContextualEngines, lContextualOptionality, lAffectingContexts);
        
            // The restriction type is an enum, so it uses an EnumTypeEngine instead of a
            // ClassTypeEngine.
            lDefaultEngine = new EnumTypeEngine(RestrictionType.Engine.instance);
            lContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            lContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _restrictionType =
                new AttributeEngine<Attributes>(Attributes.restrictionType,
                    true, lDefaultEngine, lContextualEngines, lContextualOptionality, lAffectingContexts);
        }
        
        
        @Override
        public TpAircraftTypeRestrictionStateUpdate create() {
            // Factory for a new, empty instance; all three attributes start as null until they are
            // set or copied.
            return new TpAircraftTypeRestrictionStateUpdate();
        }
    }
}
