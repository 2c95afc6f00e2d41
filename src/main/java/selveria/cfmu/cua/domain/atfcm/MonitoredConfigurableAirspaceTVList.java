package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//GEN-BEGIN:harkSerializable
/**
 * Generated Java class for ({@value selveria.cfmu.cua.domain.atfcm.MonitoredConfigurableAirspaceTVList#TYPE_ID}).
 * <p>
 * Holds the list of monitored configurable airspace traffic volumes.
 * </p>
 *
 */
//GEN-END:harkSerializable
public class MonitoredConfigurableAirspaceTVList extends 
    MonitoredTVList
{
//GEN-BEGIN:class-mark
    /**
     * The universal serial version id that identifies this class
     * during de-serialisation.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The type id for this class ({@value selveria.cfmu.cua.domain.atfcm.MonitoredConfigurableAirspaceTVList#TYPE_ID}).
     */
    public static final String TYPE_ID = "_atfcm_MonitoredConfigurableAirspaceTVList";
//GEN-END:class-mark
    public MonitoredConfigurableAirspaceTVList()
    {
        super();
    }

//GEN-BEGIN:typeId-delta
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns a consistent identifier that can be used for delta operations
     * on this object.
     */
    @Override
    public Object deltaId()
    {
        // Delta identity is object identity: two distinct instances with equal content still count
        // as different delta ids.
        return this;
    }

    /**
     * Returns the parameterised instantiation of this
     * type. For example if the type was an parameterised
     * instance of a collection, it may return a string like:
     * <code>java.util.List<java.lang.String>.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Returns TYPE_ID both when invoked for this class and when invoked for its direct
        // superclass, so a MonitoredTVList-typed slot holding this object reports this concrete
        // type. Any other invoker class falls through to the inherited mapping.
        return invokerClass == MonitoredConfigurableAirspaceTVList.class || invokerClass == MonitoredConfigurableAirspaceTVList.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }
//GEN-END:typeId-delta

//GEN-BEGIN:fields
    /**
     * List of monitored airspaces.
     */
    private MonitoredConfigurableAirspaceTV[] _monitoredTVs;
//GEN-END:fields

//GEN-BEGIN:set-get
    /**
     * The set method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredConfigurableAirspaceTVList#Attributes#monitoredTVs}.
     * @param monitoredTVs The argument to set.
     */
    public void setMonitoredTVs(MonitoredConfigurableAirspaceTV[] monitoredTVs) {
        // Stores the caller's array reference as is, so later changes to that array show through
        // this object.
        _monitoredTVs = monitoredTVs;
    }
    /**
     * The get method for attribute: {@value selveria.cfmu.cua.domain.atfcm.MonitoredConfigurableAirspaceTVList#Attributes#monitoredTVs}.
     * @return the current value of the attribute
     */
    public MonitoredConfigurableAirspaceTV[] getMonitoredTVs() { return _monitoredTVs; }
//GEN-END:set-get

//GEN-BEGIN:hashCode
    @Override
    public int hashCode() {
        // Only the inherited hash is used and _monitoredTVs is ignored. Objects equal under
        // deepEquals therefore still hash alike, but lists differing only in monitoredTVs collide.
        int code = super.hashCode();
        return code;
    }
//GEN-END:hashCode

//GEN-BEGIN:copy
    @Override
    public MonitoredConfigurableAirspaceTVList copy() {
        // Each copy starts a fresh IEM context, so nothing is shared with copies made through
        // other contexts.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
//GEN-END:copy

//GEN-BEGIN:equals
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // The inherited attributes are compared before the type check and the monitoredTVs
        // comparison. A false from the superclass skips both.
        if (!equals && super.deepEquals(o, context) && o instanceof MonitoredConfigurableAirspaceTVList) {
            MonitoredConfigurableAirspaceTVList that = (MonitoredConfigurableAirspaceTVList) o;
            equals = Engine.instance._monitoredTVs.deepEquals(this._monitoredTVs, that._monitoredTVs, context);
        }
        return equals;
    }
//GEN-END:equals

//GEN-BEGIN:validate1
    /**
     * Validates this object once per context; a repeated visit returns the stored result.
     */
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A repeated visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a cycle that reaches this
            // object again takes the branch above instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
//GEN-END:validate1
//GEN-BEGIN:validate
    /**
     * Validate this class.
     *
     * @return an <code>ValidationError</code> or null if this object is valid.
     */
    @Override
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited errors are gathered first so they are merged with this class's attribute
        // errors into one result.
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);

        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        // errors starts as null and AttributeEngine.add merges into it.
        errors = AttributeEngine.add(errors, Engine.instance._monitoredTVs.validate(this._monitoredTVs, context, version));
        return errors;
    }
//GEN-END:validate

//GEN-BEGIN:deepCopy
    /**
     * This operation performs a deep copy of this object
     */
    @Override
    public MonitoredConfigurableAirspaceTVList deepCopy(CopyContext context) {
        MonitoredConfigurableAirspaceTVList copy = new MonitoredConfigurableAirspaceTVList();
        // A fresh instance is filled by deepCopyAttributes, so subclasses can reuse the attribute
        // copy on their own instances.
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(MonitoredConfigurableAirspaceTVList copy, CopyContext context) {
        // Inherited attributes are copied first, then this class's own array through the attribute
        // engine with the same context.
        super.deepCopyAttributes(copy, context);
        copy._monitoredTVs = (MonitoredConfigurableAirspaceTV[]) Engine.instance._monitoredTVs.deepCopy(this._monitoredTVs, context);
    }
//GEN-END:deepCopy

//GEN-BEGIN:deltaMethod
    /**
     * Perform a delta operation.
     *
     * @param o the object to compare.
     * @return <code>ClassTypeDelta</code> or null if the object
     * is the same as this object, and no operation is necessary.
     */
//GEN-END:deltaMethod
//GEN-BEGIN:delta
    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        // check identity first
        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair is marked visited before the attributes are compared, so cyclic graphs stop at
        // the second visit.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null other side gives a null delta of left FALSE, right TRUE: this side present,
            // the other absent.
            if (o == null) {
                // anything - null
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                // differing concrete types
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // both same concrete types
                // check the attributes.
                List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((MonitoredConfigurableAirspaceTVList) o, context);
                // A null list means no attribute differs, so delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                    delta.setTypeId(this.typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            } // end cast check

            // Only non-null deltas are stored as visit details. A pair with no differences leaves
            // nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            } // visit end
        }
        return delta;
    }
    /**
     * Checks and determines a list of <code>AttributeDelta</code> for
     * all attributes on this object.
     *
     * @param that the <code>MonitoredConfigurableAirspaceTVList</code> to
     * compare to.
     * @return a <code>List</code> of <code>AttributeDelta</code> objects, or
     * null if there are no differences.
     */
//GEN-END:delta
//GEN-BEGIN:deltaAttributes
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(MonitoredConfigurableAirspaceTVList that, DeltaContext context) {
        // Builds on the superclass's deltas, so inherited differences come first in the list.
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for TYPE_ID, monitoredTVs is always compared with the default
        // algorithm. With a policy, it is compared only if the policy names it, using the policy's
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredTVs.delta(this._monitoredTVs, that._monitoredTVs, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.monitoredTVs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monitoredTVs);
                deltas = AttributeEngine.add(deltas, Engine.instance._monitoredTVs.delta(this._monitoredTVs, that._monitoredTVs, algorithm, context));
            }
        }
        return deltas;
    }
//GEN-END:deltaAttributes

//GEN-BEGIN:Attributes-def
    public enum Attributes implements Versioned
    {
//GEN-END:Attributes-def
//GEN-BEGIN:Attributes
        monitoredTVs;
        
        /**
         * monitoredTVs is accepted in every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
//GEN-END:Attributes

//GEN-BEGIN:engine
    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends MonitoredTVList.Engine {
        /**
         * The shared engine is built once when the class loads, for a concrete class that is not
         * marked final.
         */
        public static final MonitoredConfigurableAirspaceTVList.Engine instance = new MonitoredConfigurableAirspaceTVList.Engine(MonitoredConfigurableAirspaceTVList.class, false, false);

        public AttributeEngine<Attributes> _monitoredTVs;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Inherited attribute engines are set up before this class's own.
            super.initialise();
            
            // getMonitoredTVs:
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // monitoredTVs is an array whose elements are checked by the
            // MonitoredConfigurableAirspaceTV class engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MonitoredConfigurableAirspaceTV.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
// No contextual engines, optionality or affecting contexts are registered for this attribute.
_monitoredTVs = new AttributeEngine<Attributes>(Attributes.monitoredTVs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public MonitoredConfigurableAirspaceTVList create() {
            // Returns a new instance with monitoredTVs unset.
            return new MonitoredConfigurableAirspaceTVList();
        }
    }
//GEN-END:engine
}
