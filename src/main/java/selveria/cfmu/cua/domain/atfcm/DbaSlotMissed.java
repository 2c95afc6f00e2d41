/*
 * A reply message model, built on Reply, that carries one DbaReplyData attribute and implements
 * deep copy, deep equality, validation and delta for it. The superclass handles the inherited
 * attributes first, and replyData always goes through the shared AttributeEngine in
 * Engine.instance._replyData. Validation memoises per object and delta memoises per object pair in
 * the passed context, which guards against cycles. The engine field is null until
 * Engine.initialise runs.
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

public class DbaSlotMissed extends Reply {
  
    private static final long serialVersionUID = 1L;

    /**
     * The type key returned by typeId(), used to look up this class's delta policy and to tag
     * errors and deltas.
     */
    public static final String TYPE_ID = "_atfcm_DbaSlotMissed";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the object reference itself.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Requests from this class or from Reply resolve to this TYPE_ID; every other invoker class
     * goes to Reply's mapping.
     */
    public String typeId(Class<?> invokerClass) {
        if(invokerClass == DbaSlotMissed.class ||
                    invokerClass == DbaSlotMissed.class.getSuperclass()) {
            return DbaSlotMissed.TYPE_ID;
        }
        else {
            return super.typeId( invokerClass );
        }
    }
    
    /**
     * The single added attribute; it is null until set or filled by a deep copy.
     */
    private  DbaReplyData _replyData;

    public void setReplyData(DbaReplyData _replyData) {
        this._replyData = _replyData;
    }
    
    public DbaReplyData getReplyData() {
        return _replyData;
    }

    /**
     * The hash ignores replyData and uses only the superclass hash.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Copies with a new IEM copy context, independent of any other copy in progress.
     */
    public DbaSlotMissed copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Reference identity short-circuits to true. Otherwise the superclass check and the instanceof
     * check must both pass before replyData is compared, so a DbaSipWantedMessage with matching
     * inherited values is never equal to this.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if(!equals && super.deepEquals(o, context) && o instanceof DbaSlotMissed) {
            DbaSlotMissed that = (DbaSlotMissed) o;
            equals = Engine.instance._replyData.deepEquals(_replyData, that._replyData, context); 
        }
        return equals;
    }

    /**
     * A second visit in the same context returns the cached error, possibly null. Setting visited
     * before validateClass keeps a reference cycle from recursing.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);            
        }
        return error;
    }

    /**
     * Combines the inherited error with the replyData errors, keyed by this TYPE_ID. No
     * element-level or named errors are added, so those arguments are null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list begins as null and takes whatever the replyData engine reports.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._replyData.validate(_replyData, context, version));
        return errors;
    }

    /**
     * Creates a blank instance, then copies inherited attributes before replyData.
     */
    public DbaSlotMissed deepCopy(CopyContext context) {
        DbaSlotMissed copy = new DbaSlotMissed();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbaSlotMissed copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Reuses the caller's context for the nested copy and casts the engine result back to
        // DbaReplyData.
        copy._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(_replyData, context);
    }

    /**
     * A null o gives a null delta from false to true. A different type id gives a type-id delta.
     * The same type gives attribute deltas, and the result stays null if deltaAttributes returns
     * null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keying the memo on the (this, o) pair lets a revisited pair return its earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); 
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        // IMPORTANT_NOTE: check to avoid cycles
        else {
            context.setVisited(identityPair);
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                DbaSlotMissed that = (DbaSlotMissed) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null result is never stored as visited details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no class policy, replyData is compared with the default algorithm. With a policy, it is
     * compared with the algorithm the policy gives only when the policy includes replyData, and
     * skipped otherwise.
     */
    protected List<AttributeDelta> deltaAttributes(DbaSlotMissed that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(_replyData, that._replyData, context));
        }
        else {
            if(classPolicy.containsAttribute(Attributes.replyData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replyData);
                deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(_replyData, that._replyData, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Covers the inherited timeStamp and error plus replyData; every constant claims support for
     * any NMVersion.
     */
    public enum Attributes implements Versioned {
        timeStamp, error, replyData; 

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * A singleton holding the per-attribute engines, created at class load as neither abstract nor
     * final.
     */
    public static class Engine extends Reply.Engine {
        
        public static final Engine instance = new Engine(DbaSlotMissed.class, false, false);
        public AttributeEngine<Attributes> _replyData;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Superclass engines are initialised first. replyData then gets a ClassTypeEngine over
         * DbaReplyData's engine, and no contextual engines, presence rules or affecting contexts
         * are registered.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();            
            _replyData = new AttributeEngine<Attributes>(Attributes.replyData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Supplies a blank instance of this type for the engine.
         */
        public DbaSlotMissed create() {
            return new DbaSlotMissed();
        }

    }    
}
