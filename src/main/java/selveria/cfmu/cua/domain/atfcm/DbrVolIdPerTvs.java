/*
 * Models a reply that carries a day of traffic and an array of SelectedTvSet in addition to
 * Reply's own data. Each operation (deep equality, validation, deep copy, delta) runs Reply's
 * version first and then hands the two attributes, one at a time, to the AttributeEngines held by
 * the shared Engine.instance. The validate and delta contexts remember each visited object or
 * ordered object pair, and a repeat request gets the stored result back. The attribute engines are
 * set only inside Engine.initialise, and the instance methods reach them through Engine.instance.
 */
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrVolIdPerTvs extends Reply {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), used as the policy key in deltaAttributes, and compared in delta to
     * decide whether the other object has the same type.
     */
    public static final String TYPE_ID = "_atfcm_DbrVolIdPerTvs";

    private Date _dayOfTraffic;
    private SelectedTvSet[] _selectedTvSets;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is returned as its delta identity, not a value built from its fields.
     */
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Gives TYPE_ID when the invoker is this class or Reply, its direct superclass; every
        // other invoker is answered by Reply's typeId(Class).
        if ((invokerClass == DbrVolIdPerTvs.class) ||
            (invokerClass == DbrVolIdPerTvs.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    public void setDayOfTraffic(Date dayOfTraffic) {
        _dayOfTraffic = dayOfTraffic;
    }

    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    /**
     * Keeps the given array reference unchanged, so a caller that later edits the array also
     * changes this reply.
     */
    public void setSelectedTvSets(SelectedTvSet[] selectedTvSets) {
        _selectedTvSets = selectedTvSets;
    }

    public SelectedTvSet[] getSelectedTvSets() {
        return _selectedTvSets;
    }

    public int hashCode() {
        // Only Reply's hash is used; differences in day of traffic or TV sets never change the
        // hash.
        int result = super.hashCode();
        return result;
    }

    public DbrVolIdPerTvs copy() {
        // Each call builds a new IEM copy context, so separate copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject complexModelObject, EqualsContext equalsContext) {

        // Identity returns true at once; otherwise the result stays false unless Reply's part
        // matches and the argument is a DbrVolIdPerTvs.
        boolean result = this == complexModelObject;
        if (!result) {
            if (super.deepEquals(complexModelObject, equalsContext)) {
                if (complexModelObject instanceof DbrVolIdPerTvs) {
                    DbrVolIdPerTvs temp = (DbrVolIdPerTvs) complexModelObject;
                    result = Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, temp._dayOfTraffic, equalsContext);
                    // Short-circuit: the TV set arrays are compared only when the days already
                    // match.
                    result = result && Engine.instance._selectedTvSets.deepEquals(_selectedTvSets, temp._selectedTvSets, equalsContext);
                }
            }
        }

        return result;
    }

    public ClassTypeValidationError validate(ValidateContext validationContext, NMVersion nmVersion) {

        ClassTypeValidationError result = null;
        // A cached result is reused for an object already seen in this context. Marking the object
        // visited before validateClass runs stops a re-entrant call on the same object from
        // recursing.
        if (validationContext.wasVisited(this)) {
            result = (ClassTypeValidationError) validationContext.getVisitedDetails(this);
        }
        else {
            validationContext.setVisited(this);
            result = validateClass(validationContext, nmVersion);
            validationContext.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext validationContext, NMVersion nmVersion) {

        // Merges Reply's class-level errors with the attribute errors gathered here, under this
        // type id.
        ClassTypeValidationError result = super.validateClass(validationContext, nmVersion);
        List<AttributeValidationError> errors = validateAttributes(validationContext, nmVersion);

        // This class adds no class-level messages or keyed errors of its own.
        String[] emErrors = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;

        return ClassTypeEngine.add(typeId(), result, errors, emErrors, validationErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext validationContext, NMVersion nmVersion) {

        // The list starts null and is passed through AttributeEngine.add for day of traffic, then
        // for TV sets.
        List<AttributeValidationError> result = null;
        result = AttributeEngine.add(result, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, validationContext, nmVersion));
        result = AttributeEngine.add(result, Engine.instance._selectedTvSets.validate(_selectedTvSets, validationContext, nmVersion));

        return result;
    }

    public DbrVolIdPerTvs deepCopy(CopyContext copyContext) {

        // A blank instance is filled in by deepCopyAttributes, which copies Reply's attributes
        // first and then this class's two.
        DbrVolIdPerTvs result = new DbrVolIdPerTvs();
        deepCopyAttributes(result, copyContext);

        return result;
    }

    protected void deepCopyAttributes(DbrVolIdPerTvs complexModelObject, CopyContext copyContext) {

        super.deepCopyAttributes(complexModelObject, copyContext);

        // Each engine copies its value through the shared context, and the cast restores the field
        // type.
        complexModelObject._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, copyContext);
        complexModelObject._selectedTvSets = (SelectedTvSet[]) Engine.instance._selectedTvSets.deepCopy(_selectedTvSets, copyContext);
    }

    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {

        ClassTypeDelta result = null;
        // The ordered pair (this, other) keys the visited map, so each direction of a comparison
        // is recorded separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, modelObject);

        if (context.wasVisited(identityPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other object yields a delta holding only the null flag, FALSE on the left and
            // TRUE on the right.
            if (modelObject == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!(this.typeId().equals(modelObject.typeId()))) {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdTypeDelta = new StringTypeDelta();
                typeIdTypeDelta.setLeft(this.typeId());
                typeIdTypeDelta.setRight(modelObject.typeId());
                result.setTypeIdDelta(typeIdTypeDelta);
            }
            else {
                DbrVolIdPerTvs temp = (DbrVolIdPerTvs) modelObject;
                List<AttributeDelta> attributeDeltas = deltaAttributes(temp, context);
                // When deltaAttributes yields null, no ClassTypeDelta is built and null is
                // returned for this pair.
                if (attributeDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(this.typeId());
                    AttributeDelta[] temp2 = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(temp2);
                    result.setAttributeDeltas(temp2);
                }
            }
            // Only a non-null delta is stored against the pair.
            if (result != null) context.setVisitedDetails(identityPair, result);
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(DbrVolIdPerTvs that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // No policy for TYPE_ID means both attributes are compared with their default algorithm. A
        // policy limits the comparison to the attributes it contains, each compared with the
        // algorithm the policy supplies.
        ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classDeltaPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic,  context));
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedTvSets.delta(_selectedTvSets, that._selectedTvSets,  context));
        }
        else {
            if (classDeltaPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic,  algorithm, context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.selectedTvSets)) {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.selectedTvSets);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedTvSets.delta(_selectedTvSets, that._selectedTvSets,  algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Type-safe attribute enumeration
     */
    public static enum Attributes implements Versioned {

        timeStamp,

        error,

        dayOfTraffic,
        selectedTvSets;

        /**
         * Every constant answers true for any NMVersion passed.
         */
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {

        /**
         * Shared engine for this class, built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(DbrVolIdPerTvs.class, false, false);

        /**
         * Null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _selectedTvSets;

        protected Engine(Class<?> implementationClass, boolean isAbstract, boolean isFinal) {
            super(implementationClass, isAbstract, isFinal);
        }

        protected void initialise() {

            super.initialise();

            // Attributes

            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();

            // Day of traffic goes through a class engine wrapping Date's engine.
            TypeEngine defaultEngine__0 = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines__0 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualPresence__0 = new HashMap<ValidationContext,AttributePresence>();
            _dayOfTraffic = new AttributeEngine(Attributes.dayOfTraffic, false, defaultEngine__0, contextualEngines__0, contextualPresence__0, contexts);

            // TV sets go through an array engine whose element engine is SelectedTvSet's class
            // engine.
            TypeEngine defaultEngine__1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectedTvSet.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines__1 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualPresence__1 = new HashMap<ValidationContext,AttributePresence>();
            _selectedTvSets = new AttributeEngine(Attributes.selectedTvSets, false, defaultEngine__1, contextualEngines__1, contextualPresence__1, contexts);
        }

        public DbrVolIdPerTvs create() {
            // Creates a reply whose day of traffic and TV sets are both null.
            return new DbrVolIdPerTvs();
        }
    }
}
