/*
 * Models dataset kinds as an enum with no constants that plugs into the exchange-model engines.
 * Every constant counts as supported in every version, and all validate overloads return null
 * without touching their context. Comparison runs through delta(ModelObject, DeltaContext). It
 * first records the (this, other) pair in the context. It then builds an EnumTypeDelta from a null
 * or type-id mismatch plus a name difference found by StringTypeEngine, and stores the result for
 * later visits of the same pair. The nested Engine singleton hands the enum class to EnumEngine
 * and builds typed arrays.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The kind of a dataset, the key of the default dataset colours of DatasetCustomisation.
 * No constants yet: none is named by the users of this enum.
 */
public enum DatasetType implements ModelEnum {
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Version used when validate is called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

    /**
     * Compared in delta against the other object's typeId(); any other id yields a type-id delta.
     */
    public static final String TYPE_ID = "common_DatasetType";

    public static final class Engine extends EnumEngine {
        /**
         * Created eagerly when Engine is loaded; the private constructor leaves this as the only
         * instance.
         */
        public static final Engine instance = new Engine();
        private Engine() {
            super(DatasetType.class);
        }
        
        @Override
        public DatasetType[] createArray(int length) {
            // A typed array, so callers get DatasetType[] rather than Object[]; a length of 0
            // gives an empty array.
            return new DatasetType[length];
        }
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The constant itself is its delta identity.
        return this;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Returns true whatever version is given, null included, since the argument is never read.
        return true;
    }

    @Override
    public EnumTypeValidationError validate(final String role) {
        // Falls back to CURRENT_VERSION; the result is null either way.
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Every constant is valid in every version, so all validate overloads report no error.
        return null;
    }
    
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
       // The context is neither read nor marked visited here.
       return null;
    }
    
    @Override
    public EnumTypeValidationError validate(ValidateContext context, final NMVersion version) {
       return null;
    }
    
    @Override
    public EnumTypeDelta delta(final ModelObject o) {
       // Starts a fresh IEM context, so no visited pairs are shared with other comparisons.
       return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
       EnumTypeDelta delta = null;
       final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
       // A pair already compared in this context returns its stored result, which may be null for
       // no difference.
       if(context.wasVisited(identityPair)) {
          delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
       } else {
          // Marked before comparing, so a cycle that leads back to the same pair stops at the
          // check above.
          context.setVisited(identityPair);                  

          // A null other gets a null delta and a different type id gets a type-id delta. In both
          // cases the values are still compared below.
          if (o == null) {
             delta = new EnumTypeDelta();
             final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
             // Left describes this constant, which is present, and right describes the missing
             // other side.
             nullDelta.setLeft(Boolean.FALSE);
             nullDelta.setRight(Boolean.TRUE);
             delta.setNullDelta(nullDelta);
          } else if(!typeId().equals(o.typeId())){
             // For example, comparing with a DatePeriod gives a type-id delta of
             // common_DatasetType against common_DatePeriod.
             delta = new EnumTypeDelta();
             final StringTypeDelta typeIdDelta = new StringTypeDelta();        
             typeIdDelta.setLeft(typeId());
             typeIdDelta.setRight(o.typeId());
             delta.setTypeIdDelta(typeIdDelta);
          }            

          // For a null o the other side is null, so this constant's name is compared against null.
          final String oValue = (o == null) ? null : o.toString();
          final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
          // Only a non-null value delta is attached; when it is null and the null and type checks
          // passed, delta stays null and the caller sees no difference.
          if (valueDelta != null) {
             if(delta == null){
               delta = new EnumTypeDelta();
             }
             delta.setValueDelta(valueDelta);
          }
          // Stored even when null, so a revisit of the pair returns the same result.
          context.setVisitedDetails(identityPair, delta);
       }
       return delta;
    }    

}
