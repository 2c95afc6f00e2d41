/*
 * Holds a period, an array of NetworkImpactCountChanges and two OtmvAlerts values (before and
 * after), and gives them the exchange-model operations: deep equality, validation, deep copy and
 * delta. Each operation walks the four attributes in a fixed order (period, selectedCountsChanges,
 * beforeOtmvAlerts, afterOtmvAlerts). It hands each attribute to its AttributeEngine in the shared
 * Engine.instance, which is built around that attribute's type. Validation and delta record each
 * visited object in their context, so shared or cyclic references are handled once per context.
 * The convenience overloads fill in the IEM exchange-model type and the default version 24.0.0
 * before delegating.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

public class NetworkImpactTVCountsChangesPerChangedPeriod
    implements ModelClass
{

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(). deltaAttributes looks up its delta policy under the
     * same string, and delta compares it with the other object's typeId to detect a class
     * mismatch.
     */
    public final static String TYPE_ID = "_atfcm_NetworkImpactTVCountsChangesPerChangedPeriod";
    
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so deltas key on this instance rather than
     * on any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setPeriod(final Period _period) {
        this._period = _period;
    }

    public Period getPeriod(){
        return _period;
    }

    private Period _period;

    /**
     * The array reference is stored as is, so later writes into the caller's array show through
     * the getter.
     */
    public void setSelectedCountsChanges(final NetworkImpactCountChanges[] _selectedCountsChanges)
    {
        this._selectedCountsChanges = _selectedCountsChanges;
    }

    public NetworkImpactCountChanges[] getSelectedCountsChanges(){
        return _selectedCountsChanges;
    }

    private NetworkImpactCountChanges[] _selectedCountsChanges;

    public void setBeforeOtmvAlerts(final OtmvAlerts _beforeOtmvAlerts)
    {
        this._beforeOtmvAlerts = _beforeOtmvAlerts;
    }

    public OtmvAlerts getBeforeOtmvAlerts(){
        return _beforeOtmvAlerts;
    }

    private OtmvAlerts _beforeOtmvAlerts;

    public void setAfterOtmvAlerts(final OtmvAlerts _afterOtmvAlerts)
    {
        this._afterOtmvAlerts = _afterOtmvAlerts;
    }

    public OtmvAlerts getAfterOtmvAlerts(){
        return _afterOtmvAlerts;
    }

    private OtmvAlerts _afterOtmvAlerts;

    /**
     * Every instance hashes to 0 whatever its fields, which keeps hashCode consistent with the
     * attribute-based equals; all instances share one bucket in hash-based collections.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }
    
    /**
     * Only ComplexModelObject arguments can be equal; anything else, including null, gives false.
     * The comparison is the deep one under a fresh IEM equals context.
     */
    public final boolean equals(final Object o)
    {
        if (o instanceof ComplexModelObject){
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM)); 
        }
        return false;
    }

    /**
     * Attribute keys used by the AttributeEngines and by a ClassDeltaPolicy to choose which
     * attributes take part in a delta. Every constant reports support for every version.
     */
    public enum Attributes implements Versioned {
        period,
        selectedCountsChanges,
        beforeOtmvAlerts,
        afterOtmvAlerts;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Accepts every version, so validateClass never records an unsupported-version error with the
     * current code.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Default version for the validate overloads that take no version argument.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
    
    public final ClassTypeValidationError validate(String role){
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Builds a new IEM validation context with the default validation context and the given role,
     * so each call starts with no visited objects.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version){
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Uses a new IEM delta context. A null result means the attribute comparison reported nothing.
     */
    public final ClassTypeDelta delta(final ModelObject o){
        return delta(o,new DeltaContext(ExchangeModelType.IEM)); 
    }
    
    /**
     * Deep copy under a new IEM copy context.
     */
    public NetworkImpactTVCountsChangesPerChangedPeriod copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Identity short-circuits to true. Otherwise only another instance of this class, or of a
        // subclass, is compared attribute by attribute, and the && chain stops at the first
        // attribute whose engine reports a difference.
        boolean equals = this == o;
        if (!equals && o instanceof NetworkImpactTVCountsChangesPerChangedPeriod){
            NetworkImpactTVCountsChangesPerChangedPeriod that = (NetworkImpactTVCountsChangesPerChangedPeriod)o;
            equals = true
                 && Engine.instance._period.deepEquals(_period, that._period, context)
                 && Engine.instance._selectedCountsChanges.deepEquals(_selectedCountsChanges, that._selectedCountsChanges, context)
                 && Engine.instance._beforeOtmvAlerts.deepEquals(_beforeOtmvAlerts, that._beforeOtmvAlerts, context)
                 && Engine.instance._afterOtmvAlerts.deepEquals(_afterOtmvAlerts, that._afterOtmvAlerts, context)
                 ;
        }
        return equals;
    }

    /// engine

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version){
        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here takes the cached branch instead of recursing. The finished error is then
        // stored for any later visit in the same context.
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered in the fixed attribute order and then merged with the
        // class-level error under this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is passed to AttributeEngine.add each time, so whatever add
        // returns is carried forward to the next attribute.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._selectedCountsChanges.validate(_selectedCountsChanges, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._beforeOtmvAlerts.validate(_beforeOtmvAlerts, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._afterOtmvAlerts.validate(_afterOtmvAlerts, context, version));
        return errors;
    }


    public NetworkImpactTVCountsChangesPerChangedPeriod deepCopy(final CopyContext context)
    {
        // deepCopy always constructs this exact class; deepCopyAttributes then fills the four
        // fields through their engines, all with the same context.
        NetworkImpactTVCountsChangesPerChangedPeriod copy = new NetworkImpactTVCountsChangesPerChangedPeriod();
        deepCopyAttributes(copy,context);
        return copy;
    }
    
    protected void deepCopyAttributes(final NetworkImpactTVCountsChangesPerChangedPeriod copy, final CopyContext context)
    {
        // Each engine result is cast back to the field type, which matches the type each engine
        // was built around in Engine.initialise.
        copy._period = (Period)Engine.instance._period.deepCopy(_period, context);
        copy._selectedCountsChanges = (NetworkImpactCountChanges[])Engine.instance._selectedCountsChanges.deepCopy(_selectedCountsChanges, context);
        copy._beforeOtmvAlerts = (OtmvAlerts)Engine.instance._beforeOtmvAlerts.deepCopy(_beforeOtmvAlerts, context);
        copy._afterOtmvAlerts = (OtmvAlerts)Engine.instance._afterOtmvAlerts.deepCopy(_afterOtmvAlerts, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, o), so the same object compared against two different
        // partners is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } 
        else
        {
            context.setVisited(identityPair);
        
            // A null right side yields a delta whose null flag reads left FALSE and right TRUE,
            // because this side is present and the other is absent. No attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type-id check above having matched. When deltaAttributes
                // returns null, the delta stays null, meaning no difference.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NetworkImpactTVCountsChangesPerChangedPeriod)o, context);
                if (attributeDeltaList != null){
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored, so a pair with no difference leaves no details in
            // the context.
            if (delta != null){
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    protected List<AttributeDelta> deltaAttributes(final NetworkImpactTVCountsChangesPerChangedPeriod that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up under the same string as TYPE_ID. Without a policy, all four
        // attributes are compared with the engine delta that takes no algorithm. With a policy,
        // only the attributes it contains are compared, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("_atfcm_NetworkImpactTVCountsChangesPerChangedPeriod");
        if (classPolicy == null){
            deltas = AttributeEngine.add(deltas,Engine.instance._period.delta(_period, that._period, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._selectedCountsChanges.delta(_selectedCountsChanges, that._selectedCountsChanges, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._beforeOtmvAlerts.delta(_beforeOtmvAlerts, that._beforeOtmvAlerts, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._afterOtmvAlerts.delta(_afterOtmvAlerts, that._afterOtmvAlerts, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.period)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.selectedCountsChanges)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedCountsChanges);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedCountsChanges.delta(_selectedCountsChanges, that._selectedCountsChanges, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.beforeOtmvAlerts)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.beforeOtmvAlerts);
                deltas = AttributeEngine.add(deltas, Engine.instance._beforeOtmvAlerts.delta(_beforeOtmvAlerts, that._beforeOtmvAlerts, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.afterOtmvAlerts)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.afterOtmvAlerts);
                deltas = AttributeEngine.add(deltas, Engine.instance._afterOtmvAlerts.delta(_afterOtmvAlerts, that._afterOtmvAlerts, algorithm, context));
            }
        }

        return deltas;

    }

    /**
     * Singleton holding one AttributeEngine per field. The instance methods above reach every
     * attribute through Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(NetworkImpactTVCountsChangesPerChangedPeriod.class, false, false);
        public AttributeEngine<Attributes> _period;
        public AttributeEngine<Attributes> _selectedCountsChanges;
        public AttributeEngine<Attributes> _beforeOtmvAlerts;
        public AttributeEngine<Attributes> _afterOtmvAlerts;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // One affectingContexts set is shared by all four attribute engines, while each engine
            // gets its own empty maps for contextual engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // Each attribute's default engine wraps the class engine singleton of its type, and
            // the same false flag is passed for all four attributes.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // selectedCountsChanges is an array whose element engine is the
            // NetworkImpactCountChanges class engine.
            defaultEngine = new ArrayTypeEngine(1, null, false, false, false, false, new ClassTypeEngine(NetworkImpactCountChanges.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _selectedCountsChanges = new AttributeEngine<Attributes>(Attributes.selectedCountsChanges, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Both alert attributes use the OtmvAlerts class engine, each through its own
            // ClassTypeEngine wrapper.
            defaultEngine = new ClassTypeEngine(OtmvAlerts.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _beforeOtmvAlerts = new AttributeEngine<Attributes>(Attributes.beforeOtmvAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(OtmvAlerts.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _afterOtmvAlerts = new AttributeEngine<Attributes>(Attributes.afterOtmvAlerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns an instance with all four attributes null.
         */
        public NetworkImpactTVCountsChangesPerChangedPeriod create()
        {
            return new NetworkImpactTVCountsChangesPerChangedPeriod();
        }

    }

}
