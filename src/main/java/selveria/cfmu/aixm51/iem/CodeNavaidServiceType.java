/*
 * Enum model type of nineteen constants whose delta method compares one constant with another
 * model object by presence, type id and constant name. Each call first checks the DeltaContext for
 * the identity pair. Otherwise it marks the pair, builds the differences and stores the result
 * there. The validate overloads report no error, and the nested Engine singleton ties this enum to
 * EnumEngine and supplies a typed array factory.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodeNavaidServiceType implements ModelEnum {
	  VOR,
	  DME,
	  NDB,
	  TACAN,
	  MKR,
	  ILS,
	  ILS_DME,
	  MLS,
	  MLS_DME,
	  VORTAC,
	  VOR_DME,
	  NDB_DME,
	  TLS,
	  LOC,
	  LOC_DME,
	  NDB_MKR,
	  DF,
	  SDF,
	  OTHER;
	  
	  private static final long serialVersionUID = 1L;
	  
	  private static final NMVersion CURRENT_VERSION = NMVersion
	      .getNMVersion(new int[] { 24, 0, 0 });

	  /**
	   * This id must differ from every other enum's id, because delta treats equal type ids as the
	   * same type and records no type difference.
	   */
	  public static final String TYPE_ID = "aixm51_CodeNavaidServiceType";

	  public static final class Engine extends EnumEngine {
	    public static final Engine instance = new Engine();

	    private Engine() {
	      super(CodeNavaidServiceType.class);
	    }

	    @Override
	    public CodeNavaidServiceType[] createArray(int length) {
	      return new CodeNavaidServiceType[length];
	    }
	  }

	  public String typeId() {
	    return TYPE_ID;
	  }

	  public Object deltaId() {
	    return this;
	  }

	  public boolean isSupportedBy(NMVersion version) {
	    return true;
	  }
	  
	  @Override
	  public EnumTypeValidationError validate(String role) {
	    return validate(role, CURRENT_VERSION);
	  }

	  @Override
	  public EnumTypeValidationError validate(String role, NMVersion version) {
	    return null;
	  }

	  @Override
	  public EnumTypeValidationError validate(ValidateContext context) {
	    return null;
	  }

	  @Override
	  public EnumTypeValidationError validate(ValidateContext context,
	      NMVersion version) {

	    return null;
	  }


	  @Override
	  public EnumTypeDelta delta(ModelObject other) {
	    // Convenience form: the comparison starts from a new IEM context with nothing visited.
	    return delta(other, new DeltaContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

	    EnumTypeDelta delta = null;
	    // The key holds both objects, so swapping this and o gives a different pair.
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
	        this, o);

	    if (context.wasVisited(identityPair)) {
	      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	    } else {
	      context.setVisited(identityPair);
	      if (o == null) {
	        delta = new EnumTypeDelta();
	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        nullDelta.setLeft(Boolean.FALSE);
	        nullDelta.setRight(Boolean.TRUE);
	        delta.setNullDelta(nullDelta);
	      } else if (!this.typeId().equals(o.typeId())) {
	        // DME here against CodeNavigationEquipmentType.DME differs only in type id, because
	        // both value strings are "DME".
	        delta = new EnumTypeDelta();
	        StringTypeDelta typeIdDelta = new StringTypeDelta();
	        typeIdDelta.setLeft(this.typeId());
	        typeIdDelta.setRight(o.typeId());
	        delta.setTypeIdDelta(typeIdDelta);
	      }
	      // Names containing underscores are compared whole, so ILS_DME against ILS compares the
	      // two different strings "ILS_DME" and "ILS".
	      String oValue = o == null ? null : o.toString();
	      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
	          this.toString(), oValue, context);
	      if (valueDelta != null) {
	        if (delta == null) {
	          delta = new EnumTypeDelta();
	        }
	        // The value delta is added to an existing null or type-id delta, or to a new one if
	        // neither was built.
	        delta.setValueDelta(valueDelta);
	      }
	      context.setVisitedDetails(identityPair, delta);
	    }
	    // Returns the stored delta, or the one just built. It is null when nothing differed.
	    return delta;
	  }
	}
