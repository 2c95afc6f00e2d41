/*
 * Extends the parent reply with a message object, oplogMsg, and adds it to each inherited model
 * operation. Equality, validation, copying and delta each run the parent's logic first and then
 * handle oplogMsg through the attribute engine held by this class's Engine singleton. Parent
 * attributes are therefore always handled before oplogMsg. The Engine subclass likewise lets the
 * parent set up its engines before it creates the one for oplogMsg. Type identity answers with
 * this class's TYPE_ID, which also keys the delta policy for the added attribute.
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

public class FlightOplogDetailedReply extends FlightOplogReply {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_FlightOplogDetailedReply";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when asked by this class or its direct superclass FlightOplogReply, and
     * defers to the parent's answer for any other invoker.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return
            (   invokerClass == FlightOplogDetailedReply.class ||
                invokerClass == FlightOplogDetailedReply.class.getSuperclass()
            ) ?
                TYPE_ID :
                super.typeId(invokerClass);
    }



    private OplogMsg _oplogMsg;
    /**
     *  Message Object structure
     **/
    public void setOplogMsg(OplogMsg _oplogMsg) {
        this._oplogMsg = _oplogMsg;
    }

    /**
     *  Message Object structure
     **/
    public OplogMsg getOplogMsg() {
        return _oplogMsg;
    }



    /**
     * oplogMsg is left out of the hash, so the code comes from the parent alone; objects that
     * differ only in oplogMsg hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Narrows the return type and uses a fresh IEM copy context, so the copy is built by this
     * class's deepCopy.
     */
    @Override
    public FlightOplogDetailedReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    //--------------------------------------------------------------------------
    // equals
    //--------------------------------------------------------------------------

    public boolean deepEquals(
            ComplexModelObject o, EqualsContext context) {

        // Identity short-circuits. Otherwise the parent comparison must pass and the other object
        // must be this class or a subclass, after which oplogMsg decides. If the parent check
        // passes but the other object is a plain FlightOplogReply, the result stays false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof FlightOplogDetailedReply) {
                FlightOplogDetailedReply that = (FlightOplogDetailedReply) o;
                equals =
                        Engine.instance._oplogMsg.deepEquals(
                                _oplogMsg, that._oplogMsg, context);
            }
        }

        return equals;
    }

    //--------------------------------------------------------------------------
    // validate
    //--------------------------------------------------------------------------

    @Override
    public ClassTypeValidationError validate(
            ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Marked visited before validateClass runs, so a reference back to this object during
        // validation returns what the context holds instead of recursing; the result is stored
        // afterwards.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion version) {
        // Starts from the parent's result, which covers what the parent validates, then merges the
        // oplogMsg error under this type's id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._oplogMsg.validate(_oplogMsg, context, version));
        return errors;
    }

    //--------------------------------------------------------------------------
    // copy
    //--------------------------------------------------------------------------

    @Override
    public FlightOplogDetailedReply deepCopy(
            CopyContext context) {

        // Builds an instance of this class so that both the parent's attribute copy and the
        // oplogMsg copy land in it.
        FlightOplogDetailedReply copy = new FlightOplogDetailedReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Parent attributes are copied first, then oplogMsg through its engine with the same context.
     */
    protected void deepCopyAttributes(
            FlightOplogDetailedReply copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._oplogMsg =
                (OplogMsg) Engine.instance._oplogMsg.deepCopy(
                    _oplogMsg, context);
    }

    //--------------------------------------------------------------------------
    // delta
    //--------------------------------------------------------------------------

    public ClassTypeDelta delta(
            ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // Follows the same pair-keyed visited check as the parent. A null other side gives a
        // false-to-true null delta, a differing type id records both ids, and only a same-type
        // object gets an attribute diff.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((FlightOplogDetailedReply) o, context);
                
                // A null attribute list leaves delta null, and only a non-null delta is stored for
                // the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            FlightOplogDetailedReply that, DeltaContext context) {
  
        // Starts with the parent's attribute deltas, so oplogMsg is appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy under this TYPE_ID decides only for oplogMsg. With no policy, oplogMsg is
        // diffed with the default algorithm; with a policy that does not name oplogMsg, its change
        // is left out.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._oplogMsg.delta(
                    _oplogMsg, that._oplogMsg, context));
        }
        else if (classPolicy.containsAttribute(Attributes.oplogMsg)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oplogMsg);
            deltas = AttributeEngine.add( 
                    deltas,
                    Engine.instance._oplogMsg.delta(
                        _oplogMsg, that._oplogMsg, algorithm, context));
        }

        return deltas;
    }

    //--------------------------------------------------------------------------
    // Attributes Enum
    //--------------------------------------------------------------------------

    public enum Attributes implements Versioned {
        /**
         * Lists the inherited attribute names before oplogMsg, so constants exist here for the
         * parent's attributes too; every constant reports support for all versions.
         */
        oplogId (),
        tactId (),
        ifpsId (),
        timeStamp (),
        oplogEntry (),
        tolEventKind (),
        correspondent (),
        oplogMsg ();

        public boolean isSupportedBy(
                NMVersion version) {
            return true;
        }
    }

    /**
     * Accepts every version for this class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    //--------------------------------------------------------------------------
    // Engine
    //--------------------------------------------------------------------------

    public static class Engine extends FlightOplogReply.Engine {

        /**
         * Shared engine for this class, typed as the subclass engine so the instance methods can
         * reach its _oplogMsg field.
         */
        public static final FlightOplogDetailedReply.Engine instance =
            new FlightOplogDetailedReply.Engine(FlightOplogDetailedReply.class, false, false);

        public AttributeEngine<FlightOplogDetailedReply.Attributes> _oplogMsg;

        protected Engine(Class<?> type, boolean isAbstract,
                          boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The parent's initialise runs first; then the oplogMsg engine is built with its own empty
         * affecting-context set and empty contextual maps.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // oplogMsg values are handled as a nested class type through the OplogMsg engine.
            TypeEngine defaultEngine = new ClassTypeEngine(OplogMsg.Engine.instance);

            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _oplogMsg = new AttributeEngine
                    (FlightOplogDetailedReply.Attributes.oplogMsg,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);


        }

        /**
         * Factory for a blank instance of this class.
         */
        public FlightOplogDetailedReply create() {
            return new FlightOplogDetailedReply();
        }
    }

}
